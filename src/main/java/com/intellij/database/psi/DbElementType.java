/*
 * Kinds of database tree elements, from catalog down to column.
 */
package com.intellij.database.psi;

public enum DbElementType {
  CATALOG, SCHEMA, TABLE, COLUMN
}
