package com.intellij.sql.psi;

/**
 * A node type of the SQL tree for a name that refers to something: a table, a column, a variable,
 * an operator.
 */
public class SqlReferenceElementType extends SqlCompositeElementType {
  public SqlReferenceElementType(String debugName) {
    super(debugName, SqlReferenceExpression::new);
  }
}
