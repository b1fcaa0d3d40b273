package com.intellij.database.model.info;

import com.intellij.database.model.TableType;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface DatabaseTableLongInfo extends DatabaseElementInfo {
  String getSchema();

  String getCatalog();

  List<? extends DatabaseColumnInfo> getColumns();

  @Nullable
  DatabaseTableKeyInfo getPrimaryKey();

  @Nullable
  TableType getTableType();
}
