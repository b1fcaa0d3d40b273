// Stand-in for the host IDE's table toolbar: Add/Remove/Up/Down buttons.
package com.intellij.ui;

import com.intellij.util.ui.*;

import java.awt.*;

import javax.swing.*;

public class ToolbarDecorator {
  private final JTable myTable;

  private ToolbarDecorator(JTable table) {
    myTable = table;
  }

  public static ToolbarDecorator createDecorator(JTable table) {
    return new ToolbarDecorator(table);
  }

  public JPanel createPanel() {
    JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    for (String name : new String[]{"Add", "Remove", "Up", "Down"}) {
      JButton button = new JButton(name);
      // Set once here; the IDE's toolbar re-enables each button as the selection changes.
      button.setEnabled(myTable.getModel() instanceof EditableModel);
      button.addActionListener(e -> perform(name));
      bar.add(button);
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(bar, BorderLayout.NORTH);
    panel.add(new JScrollPane(myTable));
    return panel;
  }

  private void perform(String name) {
    if (myTable.isEditing()) {
      myTable.getCellEditor().stopCellEditing();
    }
    EditableModel model = (EditableModel)myTable.getModel();
    int row = myTable.getSelectedRow(), target = name.equals("Up") ? row - 1 : row + 1;
    if (name.equals("Add")) {
      model.addRow();
      target = myTable.getRowCount() - 1;
    }
    else if (name.equals("Remove") && row >= 0) {
      model.removeRow(row);
      target = Math.min(row, myTable.getRowCount() - 1);
    }
    else if (row >= 0 && model.canExchangeRows(row, target)) {
      model.exchangeRows(row, target);
    }
    else {
      return;
    }
    myTable.getSelectionModel().setSelectionInterval(target, target);
  }
}
