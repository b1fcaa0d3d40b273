// Stand-in for the host IDE's list popup builder.
package com.intellij.openapi.ui.popup;

import javax.swing.*;

public class PopupChooserBuilder {
  final JList<?> myList;
  boolean myRequestFocus;
  Runnable myCallback;

  PopupChooserBuilder(JList<?> list) {
    myList = list;
  }

  public PopupChooserBuilder setRequestFocus(boolean requestFocus) {
    myRequestFocus = requestFocus;
    return this;
  }

  public PopupChooserBuilder setItemChoosenCallback(Runnable callback) {
    myCallback = callback;
    return this;
  }

  public JBPopup createPopup() {
    return new JBPopup(this);
  }
}
