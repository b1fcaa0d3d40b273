// Stand-in for the host IDE's editor focus listener.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.*;

public interface FocusChangeListener {
  void focusGained(Editor editor);

  void focusLost(Editor editor);
}
