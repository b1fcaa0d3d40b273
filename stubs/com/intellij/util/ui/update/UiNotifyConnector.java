// Stand-in for the host IDE's connector calling an Activatable on show/hide.
package com.intellij.util.ui.update;

import java.awt.*;
import java.awt.event.*;

public class UiNotifyConnector {
  public UiNotifyConnector(Component component, Activatable target) {
    component.addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) return;
      if (component.isShowing()) target.showNotify();
      else target.hideNotify();
    });
    if (component.isShowing()) target.showNotify();
  }
}
