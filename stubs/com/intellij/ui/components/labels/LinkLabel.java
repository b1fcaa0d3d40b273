// Stand-in for the host IDE's link label: clicks (if enabled) reach its listener.
package com.intellij.ui.components.labels;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

public class LinkLabel extends JLabel {
  private final LinkListener myListener;

  public LinkLabel(String text, Icon icon, LinkListener listener) {
    super(text, icon, LEFT);
    myListener = listener;
    setForeground(Color.BLUE);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        doClick();
      }
    });
  }

  public void doClick() {
    if (isEnabled()) myListener.linkSelected(this, null);
  }
}
