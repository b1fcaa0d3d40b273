// Stand-in for the host IDE's type of a token or tree node.
package com.intellij.psi.tree;

public class IElementType {
  private final String myDebugName;

  /**
   * Takes no language and registers nothing, unlike the IDE's constructor.
   */
  public IElementType(String debugName) {
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
