package com.intellij.sql.psi;

import com.intellij.lang.ASTNode;
import com.intellij.sql.psi.impl.SqlElementImpl;

/**
 * The INTO clause of a SELECT that stores its row instead of returning it.
 */
public class SqlSelectIntoClause extends SqlElementImpl {
  public SqlSelectIntoClause(ASTNode node) {
    super(node);
  }
}
