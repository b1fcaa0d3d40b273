package com.intellij.database.dataSource;

import com.intellij.database.model.info.DataSourceInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalDataSource extends DataSource implements DataSourceInfo {
  private final String myUrl;
  private final String myDriverClass;
  private final List<DatabaseTableData> myTables = new ArrayList<>();

  public LocalDataSource(String name, String url, String driverClass) {
    super(name, null);
    myUrl = url;
    myDriverClass = driverClass;
  }

  public String getUrl() {
    return myUrl;
  }

  public String getDriverClass() {
    return myDriverClass;
  }

  public List<DatabaseTableData> getTables() {
    return myTables;
  }

  public void addTable(DatabaseTableData table) {
    myTables.add(table);
  }
}
