package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;

/**
 * Per-family SQL differences that DDL generation depends on.
 */
public interface DatabaseDialect {
  DatabaseFamilyId getFamilyId();

  boolean supportsAutoIncrement();

  /** Quoted when it needs to be, else as given. */
  String quoteIdentifier(String name);
}
