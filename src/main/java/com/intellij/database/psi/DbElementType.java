package com.intellij.database.psi;

public enum DbElementType {
  DATA_SOURCE, CATALOG, SCHEMA, TABLE, COLUMN
}
