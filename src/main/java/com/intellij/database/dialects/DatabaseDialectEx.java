package com.intellij.database.dialects;

import com.intellij.database.model.info.DatabaseColumnInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;
import com.intellij.database.util.DdlBuilder;

import java.util.List;

public interface DatabaseDialectEx extends DatabaseDialect {
  boolean supportsCreateTable();

  /** One new statement per table. */
  DdlBuilder sqlCreateTable(DdlBuilder builder, List<DatabaseTableLongInfo> tables, boolean ifNotExists);

  boolean supportsAddUniqueConstraint();

  DdlBuilder sqlAddUniqueConstraint(DdlBuilder builder, DatabaseTableLongInfo table, String name, List<DatabaseColumnInfo> columns);

  boolean supportsEmptyTables();
}
