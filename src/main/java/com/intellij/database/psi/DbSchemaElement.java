package com.intellij.database.psi;

public class DbSchemaElement extends DbElementBase {
  private final String myName;
  private final DbCatalogElement myParent;

  public DbSchemaElement(DbDataSourceElement dataSource, String name, DbCatalogElement parent) {
    super(dataSource);
    myName = name;
    myParent = parent;
  }

  public String getName() {
    return myName;
  }

  /** The catalog, null when there is none. */
  public DbCatalogElement getDbParent() {
    return myParent;
  }
}
