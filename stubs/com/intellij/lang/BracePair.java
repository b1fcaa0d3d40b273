// Stand-in for the host IDE's pair of matching bracket tokens.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public class BracePair {
  private final IElementType myLeft;
  private final IElementType myRight;

  public BracePair(IElementType left, IElementType right) {
    myLeft = left;
    myRight = right;
  }

  public IElementType getLeftBraceType() {
    return myLeft;
  }

  public IElementType getRightBraceType() {
    return myRight;
  }
}
