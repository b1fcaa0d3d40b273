/*
 * Shared element-type constants for SQL trees: the parser marks nodes with them, and code such as
 * SqlQueryExpression.getSqlType compares node types against them by identity. A new type created
 * with the same debug name therefore never matches. Each debug name equals its field name.
 */
package com.intellij.sql.psi;

public interface SqlCompositeElementTypes {
  SqlCompositeElementType SQL_FILE = new SqlCompositeElementType("SQL_FILE");
  SqlCompositeElementType SQL_STATEMENT_BLOCK = new SqlCompositeElementType("SQL_STATEMENT_BLOCK");
  SqlCompositeElementType SQL_GENERIC_ELEMENT = new SqlCompositeElementType("SQL_GENERIC_ELEMENT");
  /**
   * Only query expressions and select-into clauses get their own PSI classes; every other
   * SqlCompositeElementType constant here builds a plain SqlElementImpl.
   */
  SqlCompositeElementType SQL_QUERY_EXPRESSION = new SqlCompositeElementType("SQL_QUERY_EXPRESSION", SqlQueryExpression::new);
  SqlCompositeElementType SQL_SELECT_CLAUSE = new SqlCompositeElementType("SQL_SELECT_CLAUSE");
  SqlCompositeElementType SQL_SELECT_INTO_CLAUSE = new SqlCompositeElementType("SQL_SELECT_INTO_CLAUSE", SqlSelectIntoClause::new);
  SqlCompositeElementType SQL_FROM_CLAUSE = new SqlCompositeElementType("SQL_FROM_CLAUSE");
  SqlCompositeElementType SQL_WHERE_CLAUSE = new SqlCompositeElementType("SQL_WHERE_CLAUSE");
  SqlCompositeElementType SQL_AS_EXPRESSION = new SqlCompositeElementType("SQL_AS_EXPRESSION");
  SqlCompositeElementType SQL_IDENTIFIER = new SqlCompositeElementType("SQL_IDENTIFIER");
  SqlCompositeElementType SQL_EXPRESSION = new SqlCompositeElementType("SQL_EXPRESSION");
  SqlCompositeElementType SQL_BINARY_EXPRESSION = new SqlCompositeElementType("SQL_BINARY_EXPRESSION");
  SqlCompositeElementType SQL_PARENTHESIZED_EXPRESSION = new SqlCompositeElementType("SQL_PARENTHESIZED_EXPRESSION");
  SqlCompositeElementType SQL_EXPRESSION_LIST = new SqlCompositeElementType("SQL_EXPRESSION_LIST");
  SqlCompositeElementType SQL_FUNCTION_CALL = new SqlCompositeElementType("SQL_FUNCTION_CALL");
  SqlCompositeElementType SQL_ARGUMENT_LIST = new SqlCompositeElementType("SQL_ARGUMENT_LIST");
  SqlCompositeElementType SQL_NUMERIC_LITERAL = new SqlCompositeElementType("SQL_NUMERIC_LITERAL");
  SqlCompositeElementType SQL_STRING_LITERAL = new SqlCompositeElementType("SQL_STRING_LITERAL");
  SqlCompositeElementType SQL_STRING_LITERAL_CONCATENATION = new SqlCompositeElementType("SQL_STRING_LITERAL_CONCATENATION");
  SqlCompositeElementType SQL_SPECIAL_LITERAL = new SqlCompositeElementType("SQL_SPECIAL_LITERAL");
  /**
   * References use a separate element type class; the parser passes these to parseReference to tag
   * table, column and function names.
   */
  SqlReferenceElementType SQL_TABLE_REFERENCE = new SqlReferenceElementType("SQL_TABLE_REFERENCE");
  SqlReferenceElementType SQL_COLUMN_REFERENCE = new SqlReferenceElementType("SQL_COLUMN_REFERENCE");
  SqlReferenceElementType SQL_FUNCTION_REFERENCE = new SqlReferenceElementType("SQL_FUNCTION_REFERENCE");
  SqlReferenceElementType SQL_VARIABLE_REFERENCE = new SqlReferenceElementType("SQL_VARIABLE_REFERENCE");
  SqlReferenceElementType SQL_PARAMETER_REFERENCE = new SqlReferenceElementType("SQL_PARAMETER_REFERENCE");
  SqlReferenceElementType SQL_OPERATOR_REFERENCE = new SqlReferenceElementType("SQL_OPERATOR_REFERENCE");
}
