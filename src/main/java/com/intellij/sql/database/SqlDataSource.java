package com.intellij.sql.database;

import com.intellij.database.dataSource.DataSource;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

public class SqlDataSource extends DataSource {
  private final List<VirtualFile> myFiles;

  public SqlDataSource(String name, List<VirtualFile> files) {
    super(name, null);
    myFiles = new ArrayList<>(files);
  }

  public List<VirtualFile> getFiles() {
    return myFiles;
  }
}
