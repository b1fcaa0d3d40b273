package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;

public interface DatabaseDialect {
  DatabaseFamilyId getFamilyId();

  boolean supportsAutoIncrement();

  /** The name as written in SQL: quoted when it needs to be, else as given. */
  String quoteIdentifier(String name);
}
