// Stand-in for the host IDE's titled separator: a label, then a line.
package com.intellij.ui;

import java.awt.*;

import javax.swing.*;

public class TitledSeparator extends JPanel {
  private final JLabel myLabel = new JLabel();

  public TitledSeparator() {
    super(new GridBagLayout());
    add(myLabel);
    add(new JSeparator(), new GridBagConstraints(1, 0, 1, 1, 1, 0, 10, 2, new Insets(0, 5, 0, 0), 0, 0));
  }

  public void setText(String text) {
    myLabel.setText(text);
  }
}
