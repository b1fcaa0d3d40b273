/*
 * Tree element wrapping a data source. It acts as its own data source, takes its name and id from
 * the wrapped source, and reports a URL only for local sources. Tables are wrapped on the first
 * lookup and cached from then on.
 */
package com.intellij.database.psi;

import com.intellij.database.dataSource.*;
import com.intellij.database.model.info.DataSourceInfo;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.List;

public class DbDataSourceElement extends DbElement implements DataSourceInfo {
  private final Project myProject;
  private final DataSource myDelegate;
  private List<DbTableElement> myTables;

  public DbDataSourceElement(Project project, DataSource delegate) {
    super(null, delegate.getName());
    myProject = project;
    myDelegate = delegate;
  }

  public DataSource getDelegate() {
    return myDelegate;
  }

  public Project getProject() {
    return myProject;
  }

  public DbDataSourceElement getDataSource() {
    return this;
  }

  public String getUniqueId() {
    return myDelegate.getUniqueId();
  }

  public String getUrl() {
    return myDelegate instanceof LocalDataSource local ? local.getUrl() : null;
  }

  public DbTableElement findTable(String name, String schema, String catalog) {
    if (myTables == null) {
      // A snapshot taken once, so tables added to the source later are not found here; non-local
      // sources have no tables.
      myTables = myDelegate instanceof LocalDataSource local ? local.getTables().stream().map(t -> new DbTableElement(this, t)).toList() : List.of();
    }
    // Names match case-insensitively and must not be null; a null or empty schema or catalog
    // matches anything, so ORDERS with no schema finds orders in shop.
    return myTables.stream().filter(t -> name.equalsIgnoreCase(t.getName()) && matches(schema, t.getSchema()) && matches(catalog, t.getCatalog()))
      .findFirst().orElse(null);
  }

  private static boolean matches(String pattern, String name) {
    return StringUtil.isEmpty(pattern) || pattern.equalsIgnoreCase(name);
  }
}
