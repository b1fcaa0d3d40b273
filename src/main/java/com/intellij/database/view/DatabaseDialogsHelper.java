/*
 * Supports dialogs that build DDL. A builder is created with the data source's dialect, its
 * statements are later joined into one script ending in semicolons, and DocAdapter routes Swing
 * document, editor document and item events into one processChangeImpl callback, so a single
 * handler can react to any field change.
 */
package com.intellij.database.view;

import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.util.DbImplUtil;
import com.intellij.database.util.DdlBuilder;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.psi.PsiFile;
import com.intellij.ui.EditorTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DatabaseDialogsHelper {
  public static DdlBuilder createDdlBuilder(DbDataSourceElement dataSource) {
    return new DdlBuilder().withDialect(DbImplUtil.getDatabaseDialect(dataSource));
  }

  /** The builder's statements, each ended with a semicolon. */
  public static String concatQueries(DdlBuilder builder) {
    StringBuilder sb = new StringBuilder();
    // A newline goes only between statements, e.g. statements "a" and "b" give "a;\nb;", and no
    // statements give an empty string.
    for (String statement : builder.getStatements()) sb.append(sb.length() > 0 ? "\n" : "").append(statement).append(";");
    return sb.toString();
  }

  /** An editor of the code fragment's text. */
  public static EditorTextField createLanguageEditorField(PsiFile fragment) {
    return new EditorTextField(fragment.getText());
  }

  /**
   * One listener for changes of Swing documents, editor documents and item states.
   */
  public abstract static class DocAdapter implements javax.swing.event.DocumentListener,
                                                     com.intellij.openapi.editor.event.DocumentListener, ItemListener {
    /**
     * Called for every insert, removal, attribute change, editor document change and item state
     * change; the event itself is not passed on.
     */
    public abstract void processChangeImpl();

    public void insertUpdate(javax.swing.event.DocumentEvent e) {
      processChangeImpl();
    }

    public void removeUpdate(javax.swing.event.DocumentEvent e) {
      processChangeImpl();
    }

    public void changedUpdate(javax.swing.event.DocumentEvent e) {
      processChangeImpl();
    }

    public void documentChanged(DocumentEvent e) {
      processChangeImpl();
    }

    public void itemStateChanged(ItemEvent e) {
      processChangeImpl();
    }
  }
}
