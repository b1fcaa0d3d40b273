package com.intellij.sql.psi.impl;

import com.intellij.psi.tree.IElementType;

/**
 * A token of the SQL lexer.
 */
public class SqlTokenType extends IElementType {
  public SqlTokenType(String debugName) {
    super(debugName, null);
  }
}
