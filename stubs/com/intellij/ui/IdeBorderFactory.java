// Stand-in for the host IDE's border factory.
package com.intellij.ui;

import javax.swing.border.*;

public class IdeBorderFactory {
  public static Border createEmptyBorder(int top, int left, int bottom, int right) {
    // Unscaled here; the IDE's factory scales these insets for high-resolution screens.
    return new EmptyBorder(top, left, bottom, right);
  }
}
