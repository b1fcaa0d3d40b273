package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.model.info.DatabaseColumnInfo;

import java.util.Locale;
import java.util.Map;

public class PostgresDialect extends BaseDialect {
  private static final Map<String, String> SERIALS = Map.of("smallint", "smallserial", "int", "serial", "integer", "serial", "bigint", "bigserial");
  public static final PostgresDialect INSTANCE = new PostgresDialect();

  private PostgresDialect() {
    super(DatabaseFamilyId.POSTGRES, "\"", true);
  }

  public boolean supportsAutoIncrement() {
    return true;
  }

  protected String columnType(DatabaseColumnInfo column) {
    String type = column.getType();
    return column.isAutoIncrement() ? SERIALS.getOrDefault(type.trim().toLowerCase(Locale.ROOT), type) : type;
  }
}
