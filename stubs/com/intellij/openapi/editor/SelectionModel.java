// Stand-in for the host IDE's editor selection.
package com.intellij.openapi.editor;

public interface SelectionModel {
  void setSelection(int start, int end);
}
