/*
 * A non-editable HTML pane inside a scroll pane renders the query after converting it to HTML with
 * the dialect's SQL language. updatePreview stores the new text and rerenders it, and getQuery
 * returns the text stored last.
 */
package com.intellij.database.view.ui;

import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.util.DbSqlUtil;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Shows an SQL text read-only, highlighted in the dialect; Escape runs the cancel action.
 */
public class SqlPreviewPanel extends JPanel {
  private final Project myProject;
  private final Language myLanguage;
  private final JEditorPane myPane = new JEditorPane("text/html", "");
  private String myQuery;

  public SqlPreviewPanel(Project project, DatabaseDialect dialect, DbDataSourceElement dataSource, String query, String dimensionKey,
                         final Runnable onCancel) {
    super(new BorderLayout());
    myProject = project;
    myLanguage = DbSqlUtil.getSqlDialect(dialect);
    myPane.setEditable(false);
    // The binding uses the pane's default input map, which applies while the pane has focus.
    myPane.getInputMap().put(KeyStroke.getKeyStroke("ESCAPE"), "cancel");
    myPane.getActionMap().put("cancel", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        onCancel.run();
      }
    });
    add(new JScrollPane(myPane), BorderLayout.CENTER);
    // The initial query goes through the same path as later updates, so myQuery is set from
    // construction on.
    updatePreview(query);
  }

  public String getQuery() {
    return myQuery;
  }

  public void updatePreview(String query) {
    myQuery = query;
    // The converted text sits inside pre so the query's line breaks and indentation are kept.
    myPane.setText("<html><pre>" + DbSqlUtil.sql2Html(myProject, myLanguage, query) + "</pre></html>");
  }
}
