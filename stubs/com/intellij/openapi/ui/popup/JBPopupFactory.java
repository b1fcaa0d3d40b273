// Stand-in for the host IDE's popup factory; also lists open popups under a component.
package com.intellij.openapi.ui.popup;

import java.awt.Component;
import java.util.*;

import javax.swing.*;

public class JBPopupFactory {
  private static final JBPopupFactory ourInstance = new JBPopupFactory();
  final List<JBPopup> myShown = new ArrayList<>();

  public static JBPopupFactory getInstance() {
    return ourInstance;
  }

  public PopupChooserBuilder createListPopupBuilder(JList<?> list) {
    return new PopupChooserBuilder(list);
  }

  public List<JBPopup> getChildPopups(Component parent) {
    return myShown.stream().filter(popup -> SwingUtilities.isDescendingFrom(popup.myOwner, parent)).toList();
  }
}
