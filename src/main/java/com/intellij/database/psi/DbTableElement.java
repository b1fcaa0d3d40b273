package com.intellij.database.psi;

import com.intellij.database.dataSource.DatabaseTableData;
import com.intellij.database.dataSource.DatabaseTableFieldData;
import com.intellij.database.model.TableType;
import com.intellij.database.model.info.DatabaseTableKeyInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;

import java.util.List;

public class DbTableElement extends DbElementBase implements DatabaseTableLongInfo {
  private final DatabaseTableData myDelegate;

  public DbTableElement(DbDataSourceElement dataSource, DatabaseTableData delegate) {
    super(dataSource);
    myDelegate = delegate;
  }

  public DatabaseTableData getDelegate() {
    return myDelegate;
  }

  public DbElement getDbParent() {
    return getDataSource();
  }

  public String getName() {
    return myDelegate.getName();
  }

  public String getSchema() {
    return myDelegate.getSchema();
  }

  public String getCatalog() {
    return myDelegate.getCatalog();
  }

  public List<DatabaseTableFieldData> getColumns() {
    return myDelegate.getColumns();
  }

  public DatabaseTableKeyInfo getPrimaryKey() {
    return myDelegate.getPrimaryKey();
  }

  public TableType getTableType() {
    return myDelegate.getTableType();
  }
}
