// Stand-in for the host IDE's list-backed table model; a column past the infos gives the row item.
package com.intellij.util.ui;

import java.util.*;

import javax.swing.table.*;

public class ListTableModel<Item> extends AbstractTableModel implements EditableModel {
  private final ColumnInfo[] myColumns;
  private final List<Item> myItems = new ArrayList<>();

  public ListTableModel(ColumnInfo... columns) {
    myColumns = columns;
  }

  /**
   * Returns the live list; the IDE's model returns a read-only view.
   */
  public List<Item> getItems() {
    return myItems;
  }

  public Item getItem(int row) {
    return myItems.get(row);
  }

  public void addRow(Item item) {
    myItems.add(item);
    fireTableRowsInserted(myItems.size() - 1, myItems.size() - 1);
  }

  public void addRow() {
  }

  public void removeRow(int index) {
    myItems.remove(index);
    fireTableRowsDeleted(index, index);
  }

  public void exchangeRows(int oldIndex, int newIndex) {
    Collections.swap(myItems, oldIndex, newIndex);
    fireTableRowsUpdated(Math.min(oldIndex, newIndex), Math.max(oldIndex, newIndex));
  }

  public boolean canExchangeRows(int oldIndex, int newIndex) {
    return Math.min(oldIndex, newIndex) >= 0 && Math.max(oldIndex, newIndex) < myItems.size();
  }

  public int getRowCount() {
    return myItems.size();
  }

  public int getColumnCount() {
    return myColumns.length;
  }

  @SuppressWarnings("unchecked")
  public Object getValueAt(int row, int column) {
    return column < myColumns.length ? myColumns[column].valueOf(getItem(row)) : getItem(row);
  }
}
