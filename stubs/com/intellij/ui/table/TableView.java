// Stand-in for the host IDE's table over a list-backed model.
package com.intellij.ui.table;

import com.intellij.util.ui.*;

import javax.swing.*;

public class TableView<Item> extends JTable {
  public void setModelAndUpdateColumns(ListTableModel<Item> model) {
    setModel(model);
  }

  /**
   * Does nothing here; the IDE's table shades alternate rows.
   */
  public void setStriped(boolean striped) {
  }
}
