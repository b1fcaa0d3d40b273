package com.intellij.database.psi;

import com.intellij.database.dataSource.DataSource;
import com.intellij.database.dataSource.DataSourceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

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

  /** In the manager's order; each element is kept while its data source is there. */
  public List<DbDataSourceElement> getDataSources() {
    List<DataSource> sources = DataSourceManager.getInstance(myProject).getDataSources();
    myElements.keySet().retainAll(sources);
    List<DbDataSourceElement> result = new ArrayList<>();
    for (DataSource source : sources) result.add(myElements.computeIfAbsent(source, s -> new DbDataSourceElement(myProject, s)));
    return result;
  }

  @Nullable
  public DbDataSourceElement findDataSource(String uniqueId) {
    for (DbDataSourceElement dataSource : getDataSources()) {
      if (dataSource.getUniqueId().equals(uniqueId)) return dataSource;
    }
    return null;
  }
}
