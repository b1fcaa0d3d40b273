// Stand-in for the host IDE's list table: each row of another table as one component.
package com.intellij.util.ui.table;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.*;
import javax.swing.event.*;
import javax.swing.table.*;

public abstract class JBListTable {
  private final JTable myTable;

  public JBListTable(JTable table) {
    myTable = new JTable(table.getModel(), new DefaultTableColumnModel()) {
      public boolean isCellEditable(int row, int column) {
        return true;
      }

      public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        updateRowHeights(this);
      }
    };
    myTable.addColumn(new TableColumn());
    myTable.setTableHeader(null);
    myTable.setDefaultRenderer(Object.class, (t, value, selected, focused, row, column) -> getRowComponent(row));
    myTable.setDefaultEditor(Object.class, new RowEditor());
    updateRowHeights(myTable);
  }

  public JTable getTable() {
    return myTable;
  }

  protected abstract JComponent getRowComponent(int row);

  protected JComponent getPreferredFocusedComponent(int row) {
    return null;
  }

  protected boolean canBeEmpty() {
    return false;
  }

  private void updateRowHeights(JTable table) {
    int width = 450;
    for (int i = 0; i < table.getRowCount(); i++) {
      Dimension size = getRowComponent(i).getPreferredSize();
      width = Math.max(width, size.width);
      if (size.height > 0 && table.getRowHeight(i) != size.height) {
        table.setRowHeight(i, size.height);
      }
    }
    table.setPreferredScrollableViewportSize(new Dimension(width, 400));
  }

  private class RowEditor extends AbstractCellEditor implements TableCellEditor {
    // a click focuses the field under it; else editing starts in the preferred one
    private boolean myByMouse;

    public boolean isCellEditable(EventObject e) {
      myByMouse = e instanceof MouseEvent;
      return true;
    }

    public Object getCellEditorValue() {
      return null;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
      JComponent focus = getPreferredFocusedComponent(row);
      if (focus != null && !myByMouse) {
        SwingUtilities.invokeLater(focus::requestFocusInWindow);
      }
      return getRowComponent(row);
    }
  }
}
