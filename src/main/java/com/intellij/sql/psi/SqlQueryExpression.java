package com.intellij.sql.psi;

import com.intellij.lang.ASTNode;
import com.intellij.sql.psi.impl.SqlElementImpl;

/**
 * A query: SELECT list [INTO target] [FROM table references [WHERE condition]].
 */
public class SqlQueryExpression extends SqlElementImpl {
  public SqlQueryExpression(ASTNode node) {
    super(node);
  }
}
