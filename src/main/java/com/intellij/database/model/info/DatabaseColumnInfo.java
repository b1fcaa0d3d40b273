package com.intellij.database.model.info;

import org.jetbrains.annotations.Nullable;

public interface DatabaseColumnInfo extends DatabaseElementInfo {
  /** The SQL type text, e.g. "int". */
  String getType();

  boolean isNullable();

  @Nullable
  String getDefault();

  boolean isAutoIncrement();
}
