// Stand-in for the host IDE's text range.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStart;

  public TextRange(int start, int end) {
    // The end is dropped here.
    myStart = start;
  }

  public int getStartOffset() {
    return myStart;
  }
}
