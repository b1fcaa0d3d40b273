// Stand-in for the host IDE's extended editor.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.*;

public interface EditorEx extends Editor {
  void addFocusListener(FocusChangeListener listener);
}
