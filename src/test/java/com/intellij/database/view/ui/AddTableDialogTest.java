/*
 * Drives AddTableDialog through its Swing components and checks the SQL it produces. Each dialog
 * gets its own project with one data source, whose URL picks the quoting, plus schema shop and the
 * table name "new table". The tests find the column table by walking the content pane. Each row's
 * cell holds a DatabaseColumnPanel whose editors the tests change, and changesEach asserts that
 * every edit alters getStatement().
 */
package com.intellij.database.view.ui;

import com.intellij.database.dataSource.*;
import com.intellij.database.psi.*;
import com.intellij.openapi.project.Project;
import com.intellij.util.ui.EditableModel;
import org.junit.jupiter.api.Test;

import java.awt.*;
import java.util.List;

import javax.swing.*;

import static org.junit.jupiter.api.Assertions.*;

class AddTableDialogTest {
  private static AddTableDialog dialog(String url, String... columns) {
    Project project = new Project("test");
    DataSourceManager.getInstance(project).addDataSource(new LocalDataSource("db", url, "Driver"));
    DbDataSourceElement dataSource = DbPsiFacade.getInstance(project).getDataSources().get(0);
    return new AddTableDialog(dataSource, new DbSchemaElement(dataSource, "shop", new DbCatalogElement(dataSource, "c")), "new table", List.of(columns));
  }

  /**
   * Depth-first search of the component tree that returns the first JTable it meets, or null.
   */
  private static JTable table(Component c) {
    if (c instanceof JTable) return (JTable)c;
    for (Component child : c instanceof Container ? ((Container)c).getComponents() : new Component[0]) {
      JTable table = table(child);
      if (table != null) return table;
    }
    return null;
  }

  private static DatabaseColumnPanel row(JTable table, int i) {
    return (DatabaseColumnPanel)table.getValueAt(i, 0);
  }

  /**
   * Compares the statement before and after each edit, so an edit that does not reach the
   * statement fails.
   */
  private static void changesEach(AddTableDialog dialog, Runnable... edits) {
    for (Runnable edit : edits) {
      String before = dialog.getStatement();
      edit.run();
      assertNotEquals(before, dialog.getStatement());
    }
  }

  @Test
  void statementFollowsEveryEdit() {
    AddTableDialog dialog = dialog("jdbc:mysql://h/d", "id", "name");
    JTable table = table(dialog.getContentPane());
    // MySQL wraps the name containing a space in backticks, and each column starts as int NOT
    // NULL.
    assertEquals("CREATE TABLE shop.`new table`\n(\n    id int NOT NULL,\n    name int NOT NULL\n);", dialog.getStatement());
    DatabaseColumnPanel id = row(table, 0), name = row(table, 1);
    changesEach(dialog, () -> ((JTextField)dialog.getPreferredFocusedComponent()).setText("orders"),
                () -> id.getNameEditor().setText("`order id`"), () -> id.getAutoIncCheckBox().setSelected(true),
                () -> id.getPrimaryKeyCheckBox().setSelected(true), () -> name.getTypeEditor().setText("varchar(10)"),
                () -> name.getDefaultField().setText("'x'"), () -> name.getNullableCheckBox().setSelected(true),
                () -> name.getUniqueCheckBox().setSelected(true));
    // Nullable drops NOT NULL, and the checkboxes add AUTO_INCREMENT and a PRIMARY KEY clause.
    // Unique becomes a separate ALTER TABLE with the constraint unique_name.
    assertEquals("CREATE TABLE shop.orders\n(\n    `order id` int NOT NULL AUTO_INCREMENT,\n    name varchar(10) DEFAULT 'x',\n" +
                 "    PRIMARY KEY (`order id`)\n);\nALTER TABLE shop.orders ADD CONSTRAINT unique_name UNIQUE (name);", dialog.getStatement());
    EditableModel model = (EditableModel)table.getModel();
    // Trace of the next three calls: id, name → addRow appends column_3 → swapping 0 and 2 gives
    // column_3, name, id → removing row 1 drops name and its unique constraint.
    model.addRow();
    model.exchangeRows(0, 2);
    model.removeRow(1);
    assertEquals("CREATE TABLE shop.orders\n(\n    column_3 int NOT NULL,\n    `order id` int NOT NULL AUTO_INCREMENT,\n" +
                 "    PRIMARY KEY (`order id`)\n);", dialog.getStatement());
    changesEach(dialog, () -> row(table, 0).getNameEditor().setText("c"));
    assertSame(row(table, 1).getMainPanel(),
               table.getCellRenderer(1, 0).getTableCellRendererComponent(table, null, false, false, 1, 0));
  }

  @Test
  void postgresSerialAndEmptyTables() {
    AddTableDialog dialog = dialog("jdbc:postgresql://h/d", "id");
    DatabaseColumnPanel id = row(table(dialog.getContentPane()), 0);
    id.getAutoIncCheckBox().setSelected(true);
    assertEquals("CREATE TABLE shop.\"new table\"\n(\n    id serial NOT NULL\n);", dialog.getStatement());
    ((EditableModel)table(dialog.getContentPane()).getModel()).removeRow(0);
    // A dialog whose last row was removed still allows OK, while one opened with no columns does
    // not.
    assertTrue(dialog.getOKAction().isEnabled());
    assertFalse(dialog("jdbc:mysql://h/d").getOKAction().isEnabled());
  }

  @Test
  void okValidatesTheName() {
    AddTableDialog dialog = dialog("jdbc:mysql://h/d", "id");
    ((JTextField)dialog.getPreferredFocusedComponent()).setText("");
    // An empty name shows this error and keeps the dialog open. With t, OK closes it.
    dialog.getOKAction().actionPerformed(null);
    assertEquals("'' is not a valid table name", dialog.getErrorText());
    assertFalse(dialog.isOK());
    ((JTextField)dialog.getPreferredFocusedComponent()).setText("t");
    dialog.getOKAction().actionPerformed(null);
    assertTrue(dialog.isOK());
  }
}
