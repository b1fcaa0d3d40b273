package com.intellij.database.psi;

import com.intellij.database.dataSource.DataSource;
import com.intellij.database.dataSource.DatabaseTableData;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.model.info.DataSourceInfo;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DbDataSourceElement extends DbElementBase implements DataSourceInfo {
  private final Project myProject;
  private final DataSource myDelegate;
  private List<DbTableElement> myTables;

  public DbDataSourceElement(Project project, DataSource delegate) {
    super(null);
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

  public DbElement getDbParent() {
    return null;
  }

  public String getName() {
    return myDelegate.getName();
  }

  public String getUniqueId() {
    return myDelegate.getUniqueId();
  }

  public String getUrl() {
    return myDelegate instanceof LocalDataSource ? ((LocalDataSource)myDelegate).getUrl() : null;
  }

  public List<DbTableElement> getTables() {
    if (myTables == null) {
      myTables = new ArrayList<>();
      if (myDelegate instanceof LocalDataSource) {
        for (DatabaseTableData table : ((LocalDataSource)myDelegate).getTables()) myTables.add(new DbTableElement(this, table));
      }
    }
    return myTables;
  }

  /** Names match ignoring case; a null or empty schema or catalog matches any. */
  @Nullable
  public DbTableElement findTable(String name, String schema, String catalog) {
    for (DbTableElement table : getTables()) {
      if (name.equalsIgnoreCase(table.getName()) && matches(schema, table.getSchema()) && matches(catalog, table.getCatalog())) return table;
    }
    return null;
  }

  private static boolean matches(String pattern, String name) {
    return StringUtil.isEmpty(pattern) || pattern.equalsIgnoreCase(name);
  }
}
