// Stand-in for the host IDE's editable table model.
package com.intellij.util.ui;

public interface EditableModel {
  void addRow();

  void removeRow(int index);

  void exchangeRows(int oldIndex, int newIndex);

  boolean canExchangeRows(int oldIndex, int newIndex);
}
