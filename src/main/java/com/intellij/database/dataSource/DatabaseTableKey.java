/*
 * Key over an array of columns, reporting their count and their names in array order.
 */
package com.intellij.database.dataSource;

import com.intellij.database.model.info.*;

import java.util.*;

public class DatabaseTableKey implements DatabaseTableKeyInfo {
  private final DatabaseColumnInfo[] myColumns;

  public DatabaseTableKey(String name, boolean primary, DatabaseColumnInfo[] columns) {
    myColumns = columns;
  }

  public int getColumnCount() {
    return myColumns.length;
  }

  public List<String> getColumnNames() {
    // The names feed the PRIMARY KEY clause in this order.
    return Arrays.stream(myColumns).map(DatabaseColumnInfo::getName).toList();
  }
}
