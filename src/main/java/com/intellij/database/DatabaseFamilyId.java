package com.intellij.database;

import com.intellij.database.model.info.DataSourceInfo;
import com.intellij.database.model.info.DatabaseConnectionInfo;

/** Database families by JDBC URL; UNKNOWN belongs to no dialect. */
public enum DatabaseFamilyId {
  GENERIC, MYSQL, POSTGRES, UNKNOWN;

  public static DatabaseFamilyId forConnection(DatabaseConnectionInfo info) {
    String url = info == null ? null : info.getUrl();
    if (url == null) return UNKNOWN;
    if (url.startsWith("jdbc:mysql:") || url.startsWith("jdbc:mariadb:")) return MYSQL;
    return url.startsWith("jdbc:postgresql:") ? POSTGRES : UNKNOWN;
  }

  public static DatabaseFamilyId forDataSource(DataSourceInfo dataSource) {
    return forConnection(dataSource);
  }
}
