// Stand-in for the host IDE's editor document listener.
package com.intellij.openapi.editor.event;

public interface DocumentListener {
  void documentChanged(DocumentEvent e);
}
