/*
 * Holds a project's data sources in registration order, with one manager per project through the
 * project service registry.
 */
package com.intellij.database.dataSource;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.*;

public class DataSourceManager {
  private static final Key<DataSourceManager> KEY = Key.create("DataSourceManager");
  private final List<DataSource> myDataSources = new ArrayList<>();

  public static DataSourceManager getInstance(Project project) {
    return project.getService(KEY, p -> new DataSourceManager());
  }

  public List<DataSource> getDataSources() {
    // Returns the live list, so callers see later additions; the facade reads it anew on each
    // call.
    return myDataSources;
  }

  public void addDataSource(DataSource dataSource) {
    myDataSources.add(dataSource);
  }
}
