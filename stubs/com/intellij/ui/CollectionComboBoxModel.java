// Stand-in for the host IDE's combo box model of a list.
package com.intellij.ui;

import java.util.*;

import javax.swing.*;

public class CollectionComboBoxModel<T> extends DefaultComboBoxModel<T> {
  public CollectionComboBoxModel(List<T> items, T selection) {
    super(new Vector<>(items));
    setSelectedItem(selection);
  }
}
