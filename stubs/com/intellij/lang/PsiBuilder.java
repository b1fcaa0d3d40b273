// Stand-in for the host IDE's tree builder.
package com.intellij.lang;

import com.intellij.openapi.util.Key;
import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  IElementType getTokenType();

  String getTokenText();

  IElementType lookAhead(int steps);

  void advanceLexer();

  boolean eof();

  int getCurrentOffset();

  Marker mark();

  void error(String message);

  /** The marker that was done last, if nothing was marked after it; else null. */
  Marker getLatestDoneMarker();

  ASTNode getTreeBuilt();

  <T> T getUserDataUnprotected(Key<T> key);

  <T> void putUserDataUnprotected(Key<T> key, T value);

  interface Marker {
    Marker precede();

    void drop();

    void rollbackTo();

    void done(IElementType type);

    void error(String message);
  }
}
