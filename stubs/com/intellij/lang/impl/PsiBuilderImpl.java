// Stand-in for the host IDE's tree builder.
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PsiBuilderImpl extends UserDataHolderBase implements PsiBuilder {
  private final CharSequence myText;
  private final TokenSet myWhitespaceOrComments;
  private final List<IElementType> myTypes;
  private final List<Integer> myStarts;
  /** Start markers, and the done markers as they close (the same objects again). */
  private final List<Object> myProduction;
  private int myCurrent;

  public PsiBuilderImpl(Lexer lexer, TokenSet whitespaces, TokenSet comments, CharSequence text) {
    myText = text;
    myWhitespaceOrComments = TokenSet.orSet(whitespaces, comments, TokenSet.create(TokenType.WHITE_SPACE));
    myTypes = new ArrayList<IElementType>();
    myStarts = new ArrayList<Integer>();
    myProduction = new ArrayList<Object>();
    lexer.start(text);
    while (lexer.getTokenType() != null) {
      myTypes.add(lexer.getTokenType());
      myStarts.add(lexer.getTokenStart());
      lexer.advance();
    }
    myStarts.add(text.length());
    skipWhitespace();
  }

  /** A builder that goes on with the tokens, markers and position of the original. */
  protected PsiBuilderImpl(PsiBuilderImpl original) {
    myText = original.myText;
    myWhitespaceOrComments = original.myWhitespaceOrComments;
    myTypes = original.myTypes;
    myStarts = original.myStarts;
    myProduction = original.myProduction;
    myCurrent = original.myCurrent;
  }

  private void skipWhitespace() {
    while (myCurrent < myTypes.size() && myWhitespaceOrComments.contains(myTypes.get(myCurrent))) myCurrent++;
  }

  public IElementType getTokenType() {
    return myCurrent < myTypes.size() ? myTypes.get(myCurrent) : null;
  }

  public String getTokenText() {
    return myCurrent < myTypes.size() ? myText.subSequence(myStarts.get(myCurrent), myStarts.get(myCurrent + 1)).toString() : null;
  }

  public IElementType lookAhead(int steps) {
    int i = myCurrent;
    for (int n = 0; n <= steps && i < myTypes.size(); i++) {
      if (!myWhitespaceOrComments.contains(myTypes.get(i)) && n++ == steps) return myTypes.get(i);
    }
    return null;
  }

  public void advanceLexer() {
    if (myCurrent < myTypes.size()) myCurrent++;
    skipWhitespace();
  }

  public boolean eof() {
    return myCurrent >= myTypes.size();
  }

  public int getCurrentOffset() {
    return myStarts.get(myCurrent);
  }

  public Marker mark() {
    ProductionMarker marker = new ProductionMarker(myCurrent);
    myProduction.add(marker);
    return marker;
  }

  public void error(String message) {
    mark().error(message);
  }

  public Marker getLatestDoneMarker() {
    Object last = myProduction.isEmpty() ? null : myProduction.get(myProduction.size() - 1);
    return last instanceof ProductionMarker && ((ProductionMarker)last).myEnd >= 0 ? (Marker)last : null;
  }

  public <T> T getUserDataUnprotected(Key<T> key) {
    return getUserData(key);
  }

  public <T> void putUserDataUnprotected(Key<T> key, T value) {
    putUserData(key, value);
  }

  public ASTNode getTreeBuilt() {
    Deque<ASTNode> stack = new ArrayDeque<ASTNode>();
    Set<ProductionMarker> opened = new HashSet<ProductionMarker>();
    ASTNode root = null;
    int token = 0;
    for (Object o : myProduction) {
      ProductionMarker marker = (ProductionMarker)o;
      boolean closing = !opened.add(marker);
      // the root takes in the whitespace and comments at both ends of the text
      int index = !closing ? (root == null ? 0 : marker.myStart) : stack.size() == 1 ? myTypes.size() : marker.myEnd;
      for (; token < index && !stack.isEmpty(); token++) {
        stack.peek().addChild(new ASTNode(myTypes.get(token), myText, myStarts.get(token), myStarts.get(token + 1), null));
      }
      if (closing) {
        stack.pop().setEndOffset(myStarts.get(index));
        continue;
      }
      ASTNode node = new ASTNode(marker.myType, myText, myStarts.get(index), myStarts.get(index), marker.myError);
      if (root == null) root = node;
      else stack.peek().addChild(node);
      stack.push(node);
    }
    return root;
  }

  public class ProductionMarker implements Marker {
    private final int myStart;
    private int myEnd = -1;
    private IElementType myType;
    private String myError;

    ProductionMarker(int start) {
      myStart = start;
    }

    /** Retypes a marker that is already done. */
    public void remapTokenType(IElementType type) {
      myType = type;
    }

    public Marker precede() {
      ProductionMarker marker = new ProductionMarker(myStart);
      myProduction.add(myProduction.indexOf(this), marker);
      return marker;
    }

    public void drop() {
      myProduction.remove(this);
    }

    public void rollbackTo() {
      int i = myProduction.indexOf(this);
      myProduction.subList(i, myProduction.size()).clear();
      myCurrent = myStart;
    }

    public void done(IElementType type) {
      myType = type;
      myEnd = myCurrent;
      while (myEnd > myStart && myWhitespaceOrComments.contains(myTypes.get(myEnd - 1))) myEnd--;
      myProduction.add(this);
    }

    public void error(String message) {
      myError = message;
      done(TokenType.ERROR_ELEMENT);
    }
  }
}
