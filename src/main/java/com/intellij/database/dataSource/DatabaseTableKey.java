package com.intellij.database.dataSource;

import com.intellij.database.model.info.DatabaseColumnInfo;
import com.intellij.database.model.info.DatabaseTableKeyInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTableKey implements DatabaseTableKeyInfo {
  private final DatabaseColumnInfo[] myColumns;

  // The name and the primary flag are taken for the callers; nothing reads them yet.
  public DatabaseTableKey(String name, boolean primary, DatabaseColumnInfo[] columns) {
    myColumns = columns;
  }

  public int getColumnCount() {
    return myColumns.length;
  }

  public List<String> getColumnNames() {
    List<String> names = new ArrayList<>();
    for (DatabaseColumnInfo column : myColumns) names.add(column.getName());
    return names;
  }
}
