/*
 * Named catalog element under a data source, with no behaviour of its own.
 */
package com.intellij.database.psi;

public class DbCatalogElement extends DbElement {
  public DbCatalogElement(DbDataSourceElement dataSource, String name) {
    super(dataSource, name);
  }
}
