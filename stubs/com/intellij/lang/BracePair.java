// Stand-in for the host IDE's pair of matching bracket tokens.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public class BracePair {
  private final IElementType myLeft;
  private final IElementType myRight;
  private final boolean myStructural;

  public BracePair(IElementType left, IElementType right, boolean structural) {
    myLeft = left;
    myRight = right;
    myStructural = structural;
  }

  public IElementType getLeftBraceType() {
    return myLeft;
  }

  public IElementType getRightBraceType() {
    return myRight;
  }

  public boolean isStructural() {
    return myStructural;
  }
}
