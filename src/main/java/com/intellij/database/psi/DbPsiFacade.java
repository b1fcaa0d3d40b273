/*
 * Per-project facade that maps the manager's data sources to cached wrapper elements.
 */
package com.intellij.database.psi;

import com.intellij.database.dataSource.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.*;

public class DbPsiFacade {
  private static final Key<DbPsiFacade> KEY = Key.create("DbPsiFacade");
  private final Project myProject;
  private final Map<DataSource, DbDataSourceElement> myElements = new HashMap<>();

  private DbPsiFacade(Project project) {
    myProject = project;
  }

  public static DbPsiFacade getInstance(Project project) {
    return project.getService(KEY, DbPsiFacade::new);
  }

  public List<DbDataSourceElement> getDataSources() {
    var sources = DataSourceManager.getInstance(myProject).getDataSources();
    // Drops wrappers for sources that are no longer registered, so the cache only holds current
    // sources.
    myElements.keySet().retainAll(sources);
    List<DbDataSourceElement> result = new ArrayList<>();
    // Reuses existing wrappers, so each source keeps one element along with its cached tables; the
    // result follows registration order.
    for (DataSource source : sources) result.add(myElements.computeIfAbsent(source, s -> new DbDataSourceElement(myProject, s)));
    return result;
  }

  public DbDataSourceElement findDataSource(String uniqueId) {
    // Rebuilds the list on each call and returns null when no id matches.
    return getDataSources().stream().filter(d -> d.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
  }
}
