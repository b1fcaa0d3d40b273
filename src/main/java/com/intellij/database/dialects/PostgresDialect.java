/*
 * Double-quote dialect that expresses auto-increment by swapping integer types for serial types
 * instead of adding a keyword.
 */
package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.model.info.DatabaseColumnInfo;

import java.util.*;

public class PostgresDialect extends DatabaseDialectEx {
  private static final Map<String, String> SERIALS = Map.of("smallint", "smallserial", "int", "serial", "integer", "serial", "bigint", "bigserial");
  public static final PostgresDialect INSTANCE = new PostgresDialect();

  private PostgresDialect() {
    // Auto-increment columns get serial types, no keyword.
    super(DatabaseFamilyId.POSTGRES, "\"", "");
  }

  public boolean supportsEmptyTables() {
    // The only dialect shown that reports empty tables as supported.
    return true;
  }

  protected String columnType(DatabaseColumnInfo column) {
    String type = column.getType();
    // The lookup trims and lowercases, so INT becomes serial, while unlisted types such as numeric
    // stay as written.
    return column.isAutoIncrement() ? SERIALS.getOrDefault(type.trim().toLowerCase(Locale.ROOT), type) : type;
  }
}
