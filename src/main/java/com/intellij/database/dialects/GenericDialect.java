/*
 * Dialect with double-quote quoting and no auto-increment suffix, shared through one instance.
 */
package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;

public class GenericDialect extends DatabaseDialectEx {
  public static final GenericDialect INSTANCE = new GenericDialect();

  private GenericDialect() {
    super(DatabaseFamilyId.GENERIC, "\"", null);
  }
}
