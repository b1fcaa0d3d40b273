/*
 * Plain token type for SQL, named only by its debug name.
 */
package com.intellij.sql.psi.impl;

import com.intellij.psi.tree.IElementType;

public class SqlTokenType extends IElementType {
  public SqlTokenType(String debugName) {
    super(debugName);
  }
}
