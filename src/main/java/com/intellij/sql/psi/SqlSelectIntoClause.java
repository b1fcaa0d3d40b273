/*
 * PSI element adding nothing to SqlElementImpl; only its class tells it apart.
 */
package com.intellij.sql.psi;

import com.intellij.lang.ASTNode;
import com.intellij.sql.psi.impl.SqlElementImpl;

public class SqlSelectIntoClause extends SqlElementImpl {
  public SqlSelectIntoClause(ASTNode node) {
    super(node);
  }
}
