// Stand-in for the host IDE's popup.
package com.intellij.openapi.ui.popup;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

public class JBPopup {
  private final PopupChooserBuilder myBuilder;
  private final JList<?> myList;
  Component myOwner;
  private JWindow myWindow;

  JBPopup(PopupChooserBuilder builder) {
    myBuilder = builder;
    myList = builder.myList;
  }

  public void showUnderneathOf(Component owner) {
    myOwner = owner;
    JBPopupFactory.getInstance().myShown.add(this);
    if (GraphicsEnvironment.isHeadless()) return;
    myList.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        if (myList.getSelectedIndex() >= 0) closeOk(e);
      }
    });
    myList.registerKeyboardAction(e -> closeOk(null), KeyStroke.getKeyStroke("ENTER"), JComponent.WHEN_FOCUSED);
    myList.registerKeyboardAction(e -> cancel(), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_FOCUSED);
    myWindow = new JWindow(SwingUtilities.getWindowAncestor(owner));
    myWindow.add(new JScrollPane(myList));
    myWindow.pack();
    Point p = owner.getLocationOnScreen();
    myWindow.setLocation(p.x, p.y + owner.getHeight());
    myWindow.addWindowFocusListener(new WindowAdapter() {
      @Override
      public void windowLostFocus(WindowEvent e) {
        cancel();
      }
    });
    myWindow.setVisible(true);
    if (myBuilder.myRequestFocus) myList.requestFocus();
  }

  public void closeOk(InputEvent e) {
    cancel();
    if (myBuilder.myCallback != null) myBuilder.myCallback.run();
  }

  public void cancel() {
    JBPopupFactory.getInstance().myShown.remove(this);
    if (myWindow != null) myWindow.dispose();
    myWindow = null;
  }

  public JList<?> getContent() {
    return myList;
  }
}
