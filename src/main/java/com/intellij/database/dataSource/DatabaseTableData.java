/*
 * Mutable in-memory model of one table: name, schema, catalog, a parsed table type, a growable
 * column list and an optional primary key. Local data sources own these, and table elements
 * delegate to them.
 */
package com.intellij.database.dataSource;

import com.intellij.database.model.TableType;
import com.intellij.database.model.info.*;

import java.util.*;

public class DatabaseTableData implements DatabaseTableLongInfo {
  private final String myName;
  private final String mySchema;
  private final String myCatalog;
  private final TableType myType;
  private final List<DatabaseTableFieldData> myColumns = new ArrayList<>();
  private DatabaseTableKeyInfo myPrimaryKey;

  public DatabaseTableData(String name, String schema, String catalog, String type, DataSourceInfo dataSource) {
    myName = name;
    mySchema = schema;
    myCatalog = catalog;
    // An unrecognised or null type string leaves the type null instead of failing.
    myType = TableType.of(type);
  }

  public String getName() {
    return myName;
  }

  public String getSchema() {
    return mySchema;
  }

  public String getCatalog() {
    return myCatalog;
  }

  public List<DatabaseTableFieldData> getColumns() {
    // Returns the live list; callers add columns through it.
    return myColumns;
  }

  public DatabaseTableKeyInfo getPrimaryKey() {
    // Null until setPrimaryKey is called; DDL output then has no key clause.
    return myPrimaryKey;
  }

  public void setPrimaryKey(DatabaseTableKeyInfo primaryKey) {
    myPrimaryKey = primaryKey;
  }

  public TableType getTableType() {
    return myType;
  }
}
