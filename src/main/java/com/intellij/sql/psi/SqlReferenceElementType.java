/*
 * Composite element type that builds a SqlReferenceExpression for each of its nodes.
 */
package com.intellij.sql.psi;

public class SqlReferenceElementType extends SqlCompositeElementType {
  public SqlReferenceElementType(String debugName) {
    super(debugName, SqlReferenceExpression::new);
  }
}
