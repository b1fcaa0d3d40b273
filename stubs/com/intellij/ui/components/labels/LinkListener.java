// Stand-in for the host IDE's link click listener.
package com.intellij.ui.components.labels;

public interface LinkListener {
  void linkSelected(LinkLabel src, Object data);
}
