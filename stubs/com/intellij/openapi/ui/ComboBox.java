// Stand-in for the host IDE's combo box; the popup is always Swing's.
package com.intellij.openapi.ui;

import javax.swing.*;

public class ComboBox<E> extends JComboBox<E> {
  public void setSwingPopup(boolean swingPopup) {
  }
}
