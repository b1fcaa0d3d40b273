// Stand-in for the host IDE's focus manager.
package com.intellij.openapi.wm;

import java.awt.*;

public class IdeFocusManager {
  public static IdeFocusManager findInstanceByComponent(Component component) {
    return new IdeFocusManager();
  }

  public void requestFocus(Component component, boolean forced) {
    // The forced flag is ignored here.
    component.requestFocusInWindow();
  }
}
