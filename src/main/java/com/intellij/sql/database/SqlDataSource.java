/*
 * A named data source over a list of SQL files, copied at construction so later changes to the
 * caller's list do not reach it.
 */
package com.intellij.sql.database;

import com.intellij.database.dataSource.DataSource;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.*;

public class SqlDataSource extends DataSource {
  private final List<VirtualFile> myFiles;

  public SqlDataSource(String name, List<VirtualFile> files) {
    super(name);
    myFiles = new ArrayList<>(files);
  }

  public List<VirtualFile> getFiles() {
    return myFiles;
  }
}
