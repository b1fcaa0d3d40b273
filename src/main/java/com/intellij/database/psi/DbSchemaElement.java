/*
 * Schema element whose tree parent is its catalog, which may be null, rather than its data source.
 */
package com.intellij.database.psi;

public class DbSchemaElement extends DbElement {
  private final DbCatalogElement myParent;

  public DbSchemaElement(DbDataSourceElement dataSource, String name, DbCatalogElement parent) {
    super(dataSource, name);
    myParent = parent;
  }

  public DbCatalogElement getDbParent() {
    return myParent;
  }
}
