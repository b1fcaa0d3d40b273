// Stand-in for the host IDE's node of a parsed tree.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class ASTNode {
  private IElementType myType;
  private final CharSequence myFileText;
  private final int myStart;
  private int myEnd;
  private final List<ASTNode> myChildren = new ArrayList<ASTNode>();
  private final String myErrorDescription;

  public ASTNode(IElementType type, CharSequence fileText, int start, int end, String errorDescription) {
    myType = type;
    myFileText = fileText;
    myStart = start;
    myEnd = end;
    myErrorDescription = errorDescription;
  }

  public void addChild(ASTNode child) {
    myChildren.add(child);
  }

  public void setEndOffset(int end) {
    myEnd = end;
  }

  public IElementType getElementType() {
    return myType;
  }

  public TextRange getTextRange() {
    return new TextRange(myStart, myEnd);
  }

  public String getText() {
    return myFileText.subSequence(myStart, myEnd).toString();
  }

  /**
   * Takes no argument, unlike the platform's ASTNode.getChildren, which takes a TokenSet filter.
   */
  public ASTNode[] getChildren() {
    return myChildren.toArray(new ASTNode[0]);
  }

  /** The message of an error node, else null. */
  public String getErrorDescription() {
    return myErrorDescription;
  }

  @Override
  public String toString() {
    return myType + "('" + getText() + "')";
  }
}
