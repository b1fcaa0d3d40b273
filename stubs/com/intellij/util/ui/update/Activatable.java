// Stand-in for the host IDE's show/hide callback.
package com.intellij.util.ui.update;

public interface Activatable {
  void showNotify();

  void hideNotify();
}
