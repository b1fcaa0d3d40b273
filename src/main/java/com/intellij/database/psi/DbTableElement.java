/*
 * Table element that reads schema, catalog, columns, key and type from a table model, so later
 * changes to the model show through; only the name is copied at construction.
 */
package com.intellij.database.psi;

import com.intellij.database.dataSource.*;
import com.intellij.database.model.TableType;
import com.intellij.database.model.info.*;

import java.util.List;

public class DbTableElement extends DbElement implements DatabaseTableLongInfo {
  private final DatabaseTableData myDelegate;

  public DbTableElement(DbDataSourceElement dataSource, DatabaseTableData delegate) {
    super(dataSource, delegate.getName());
    myDelegate = delegate;
  }

  public DatabaseTableData getDelegate() {
    return myDelegate;
  }

  public String getSchema() {
    return myDelegate.getSchema();
  }

  public String getCatalog() {
    return myDelegate.getCatalog();
  }

  public List<DatabaseTableFieldData> getColumns() {
    // The model's live column list.
    return myDelegate.getColumns();
  }

  public DatabaseTableKeyInfo getPrimaryKey() {
    return myDelegate.getPrimaryKey();
  }

  public TableType getTableType() {
    return myDelegate.getTableType();
  }
}
