/*
 * Finds a table by name, schema and catalog when the data source is a data source element, else
 * returns null.
 */
package com.intellij.database.util;

import com.intellij.database.model.info.DataSourceInfo;
import com.intellij.database.psi.*;

public class DbUtil {
  public static DbTableElement findTable(DataSourceInfo dataSource, String table, String schema, String catalog) {
    return dataSource instanceof DbDataSourceElement element ? element.findTable(table, schema, catalog) : null;
  }
}
