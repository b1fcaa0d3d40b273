package com.intellij.database.util;

import com.intellij.database.model.info.DataSourceInfo;
import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.database.psi.DbTableElement;

public class DbUtil {
  /** The table of a DbDataSourceElement; any other data source info gives null. */
  public static DbTableElement findTable(DataSourceInfo dataSource, String table, String schema, String catalog) {
    return dataSource instanceof DbDataSourceElement ? ((DbDataSourceElement)dataSource).findTable(table, schema, catalog) : null;
  }
}
