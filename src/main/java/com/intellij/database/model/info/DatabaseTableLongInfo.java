/*
 * Table view that DDL generation reads: schema, catalog, columns, optional primary key and table
 * type.
 */
package com.intellij.database.model.info;

import com.intellij.database.model.TableType;

import java.util.List;

public interface DatabaseTableLongInfo extends DatabaseElementInfo {
  String getSchema();

  String getCatalog();

  List<? extends DatabaseColumnInfo> getColumns();

  DatabaseTableKeyInfo getPrimaryKey();

  TableType getTableType();
}
