package com.intellij.sql.psi;

import com.intellij.lang.ASTNode;
import com.intellij.sql.psi.impl.SqlElementImpl;

/**
 * A name that refers to something, possibly qualified with dots: schema.table, table.column.
 */
public class SqlReferenceExpression extends SqlElementImpl {
  public SqlReferenceExpression(ASTNode node) {
    super(node);
  }
}
