/*
 * Provides one column row of the add-table form: editors for name, SQL type and default
 * expression, plus Nullable, Unique, Primary key and Auto inc check boxes. The constructor runs
 * $$$setupUI$$$, which first calls createUIComponents to build the three editors and then lays
 * them out. It then runs setupControls to fill in the defaults and label links. The owner reads
 * state through the getters and subscribes one listener to all seven inputs with addListener. The
 * panel keeps no derived values, so every read returns the current text and check marks.
 */
package com.intellij.database.view.ui;

import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.util.DbSqlUtil;
import com.intellij.database.util.DdlBuilder;
import com.intellij.database.view.DatabaseDialogsHelper;
import com.intellij.lang.Language;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.ex.FocusChangeListener;
import com.intellij.openapi.project.Project;
import com.intellij.sql.psi.SqlPsiFacade;
import com.intellij.ui.EditorSettingsProvider;
import com.intellij.ui.EditorTextField;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DatabaseColumnPanel {
  private EditorTextField myNameField;
  private JLabel myNameLabel;
  private JLabel myTypeLabel;
  private JPanel myMainPanel;
  private EditorTextField myTypeEditor;
  private JCheckBox myNullableCheckBox;
  private JLabel myDefaultLabel;
  private JCheckBox myUniqueCheckBox;
  private JCheckBox myPrimaryKeyCheckBox;
  private EditorTextField myDefaultField;
  private JCheckBox myAutoIncCheckBox;

  /**
   * These three are used only while building the editors and defaults during construction.
   */
  private final Project myProject;
  private final DatabaseDialect myDialect;
  private final DbDataSourceElement myDataSource;

  public DatabaseColumnPanel(Project project, DatabaseDialect dialect, DbDataSourceElement dataSource) {
    myProject = project;
    myDialect = dialect;
    myDataSource = dataSource;
    $$$setupUI$$$();
    setupControls();
  }

  private void setupControls() {
    // One builder serves both defaults; clear() empties it between uses, so the type text does not
    // carry the identifier built first.
    final DdlBuilder builder = DatabaseDialogsHelper.createDdlBuilder(myDataSource);
    // These defaults are set before any listener exists, so they trigger no preview update. The
    // dialog overwrites the name afterwards.
    myNameField.setText(builder.identifier("column_name").getStatement());
    myTypeEditor.setText(builder.clear().type("int").getStatement());
    myNameLabel.setLabelFor(myNameField);
    myTypeLabel.setLabelFor(myTypeEditor);
    myDefaultLabel.setLabelFor(myDefaultField);
    // Runs after $$$setupUI$$$ has made the box visible, so the dialect decides the final
    // visibility. A hidden box stays unchecked, so isAutoIncrement in the dialog reads false.
    myAutoIncCheckBox.setVisible(myDialect.supportsAutoIncrement());
  }

  public JPanel getMainPanel() {
    return myMainPanel;
  }

  public JComponent getPreferredFocusedComponent() {
    return myNameField;
  }

  private void createUIComponents() {
    // The type and default editors parse their text as SQL fragments in the dialect's language,
    // bound to the data source. The type editor is a type element and the default editor is an
    // expression, both starting empty. The name field is a plain EditorTextField.
    SqlPsiFacade psiFacade = SqlPsiFacade.getInstance(myProject);
    Language sqlDialect = DbSqlUtil.getSqlDialect(myDialect);
    myNameField = new EditorTextField();
    myTypeEditor = DatabaseDialogsHelper.createLanguageEditorField(psiFacade.createTypeElementFragment(sqlDialect, myDataSource, ""));
    myDefaultField = DatabaseDialogsHelper.createLanguageEditorField(psiFacade.createExpressionFragment(sqlDialect, myDataSource, ""));
    // One settings provider is shared by all three editors, so each one gets its own focus
    // listener when its editor is created.
    EditorSettingsProvider listenerProvider = new EditorSettingsProvider() {
      public void customizeSettings(EditorEx editorEx) {
        editorEx.addFocusListener(new FocusChangeListener() {
          public void focusGained(Editor editor) {
            // Selecting the whole text on focus lets typing replace a default such as int in one
            // go.
            editor.getSelectionModel().setSelection(0, editor.getDocument().getTextLength());
          }
          // Focus loss does nothing, so the selection is left as it was.
          public void focusLost(Editor editor) {}
        });
      }
    };
    myNameField.addSettingsProvider(listenerProvider);
    myTypeEditor.addSettingsProvider(listenerProvider);
    myDefaultField.addSettingsProvider(listenerProvider);
  }

  public String getColumnName() {
    // Getters read the live widget state on each call, so values always match what is on screen.
    return myNameField.getText();
  }

  public String getColumnType() {
    return myTypeEditor.getText();
  }

  public String getColumnDefault() {
    return myDefaultField.getText();
  }

  public JCheckBox getUniqueCheckBox() {
    return myUniqueCheckBox;
  }

  public JCheckBox getNullableCheckBox() {
    return myNullableCheckBox;
  }

  public JCheckBox getPrimaryKeyCheckBox() {
    return myPrimaryKeyCheckBox;
  }

  public EditorTextField getDefaultField() {
    return myDefaultField;
  }

  public EditorTextField getTypeEditor() {
    return myTypeEditor;
  }

  public EditorTextField getNameEditor() {
    return myNameField;
  }

  public JCheckBox getAutoIncCheckBox() {
    return myAutoIncCheckBox;
  }

  /**
   * The same adapter is registered as both a document listener and an item listener, so text edits
   * and check-box toggles reach the owner through one callback. There is no way to remove it, so
   * it stays for the panel's lifetime.
   */
  public void addListener(DatabaseDialogsHelper.DocAdapter listener) {
    myTypeEditor.addDocumentListener(listener);
    myDefaultField.addDocumentListener(listener);
    // The name field is subscribed through its underlying document, whereas the other two editors
    // use EditorTextField's own registration.
    myNameField.getDocument().addDocumentListener(listener);
    myNullableCheckBox.addItemListener(listener);
    myUniqueCheckBox.addItemListener(listener);
    myPrimaryKeyCheckBox.addItemListener(listener);
    myAutoIncCheckBox.addItemListener(listener);
  }

  // Builds the form's components and grid layout.
  private void $$$setupUI$$$() {
    createUIComponents();
    myMainPanel = new JPanel();
    // Three rows by four columns. Row 0 has the name label and field, then the type label and
    // editor. Row 1 has the default label and field, and the check-box strip spanning columns 2–3.
    // Row 2 holds a vertical spacer.
    myMainPanel.setLayout(new GridLayoutManager(3, 4, new Insets(4, 8, 4, 8), -1, -1));
    myNameField.setEnabled(true);
    myNameField.setText("");
    myMainPanel.add(myNameField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JPanel panel1 = new JPanel();
    // The check-box strip places a growing spacer in column 0, which pushes Nullable, Unique,
    // Primary key and Auto inc to the right in that order.
    panel1.setLayout(new GridLayoutManager(1, 5, new Insets(0, 0, 0, 0), -1, -1));
    myMainPanel.add(panel1, new GridConstraints(1, 2, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myNullableCheckBox = new JCheckBox();
    myNullableCheckBox.setText("Nullable");
    myNullableCheckBox.setMnemonic('N');
    myNullableCheckBox.setDisplayedMnemonicIndex(0);
    myNullableCheckBox.setSelected(false);
    panel1.add(myNullableCheckBox, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myUniqueCheckBox = new JCheckBox();
    myUniqueCheckBox.setText("Unique");
    myUniqueCheckBox.setMnemonic('U');
    myUniqueCheckBox.setDisplayedMnemonicIndex(0);
    panel1.add(myUniqueCheckBox, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myPrimaryKeyCheckBox = new JCheckBox();
    myPrimaryKeyCheckBox.setText("Primary key");
    myPrimaryKeyCheckBox.setMnemonic('P');
    myPrimaryKeyCheckBox.setDisplayedMnemonicIndex(0);
    panel1.add(myPrimaryKeyCheckBox, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer1 = new Spacer();
    panel1.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    myAutoIncCheckBox = new JCheckBox();
    myAutoIncCheckBox.setText("Auto inc");
    myAutoIncCheckBox.setMnemonic('I');
    myAutoIncCheckBox.setDisplayedMnemonicIndex(5);
    // setupControls runs later and may hide this box depending on the dialect.
    myAutoIncCheckBox.setVisible(true);
    panel1.add(myAutoIncCheckBox, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myDefaultLabel = new JLabel();
    myDefaultLabel.setText("Default:");
    myDefaultLabel.setDisplayedMnemonic('F');
    myDefaultLabel.setDisplayedMnemonicIndex(2);
    myMainPanel.add(myDefaultLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myTypeLabel = new JLabel();
    myTypeLabel.setText("Type:");
    myTypeLabel.setDisplayedMnemonic('Y');
    myTypeLabel.setDisplayedMnemonicIndex(1);
    myMainPanel.add(myTypeLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(77, 14), null));
    // Cleared here and then replaced by setupControls with the default type.
    myTypeEditor.setText("");
    myMainPanel.add(myTypeEditor, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myNameLabel = new JLabel();
    myNameLabel.setText("Name:");
    myNameLabel.setDisplayedMnemonic('A');
    myNameLabel.setDisplayedMnemonicIndex(1);
    myMainPanel.add(myNameLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer2 = new Spacer();
    myMainPanel.add(spacer2, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    // The default field stays empty after construction, so a new column has no default until the
    // user types one.
    myDefaultField.setText("");
    myMainPanel.add(myDefaultField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myNameLabel.setLabelFor(myNameField);
  }

  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }
}
