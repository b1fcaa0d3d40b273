/*
 * Classifies a connection into a database family by the prefix of its JDBC URL.
 */
package com.intellij.database;

import com.intellij.database.model.info.*;

public enum DatabaseFamilyId {
  GENERIC, MYSQL, POSTGRES, UNKNOWN;

  public static DatabaseFamilyId forConnection(DatabaseConnectionInfo info) {
    // A null info or URL becomes empty and ends as UNKNOWN; this method never returns GENERIC.
    String url = info == null || info.getUrl() == null ? "" : info.getUrl();
    if (url.startsWith("jdbc:mysql:") || url.startsWith("jdbc:mariadb:")) return MYSQL;
    return url.startsWith("jdbc:postgresql:") ? POSTGRES : UNKNOWN;
  }

  public static DatabaseFamilyId forDataSource(DataSourceInfo dataSource) {
    return forConnection(dataSource);
  }
}
