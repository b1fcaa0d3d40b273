package com.intellij.database.psi;

public class DbCatalogElement extends DbElementBase {
  private final String myName;

  public DbCatalogElement(DbDataSourceElement dataSource, String name) {
    super(dataSource);
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public DbElement getDbParent() {
    return getDataSource();
  }
}
