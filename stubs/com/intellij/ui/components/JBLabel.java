// Stand-in for the host IDE's label.
package com.intellij.ui.components;

import javax.swing.*;

public class JBLabel extends JLabel {
  public JBLabel() {
  }

  public JBLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
  }
}
