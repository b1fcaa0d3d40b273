/*
 * Connection info that also carries a unique id.
 */
package com.intellij.database.model.info;

public interface DataSourceInfo extends DatabaseConnectionInfo {
  String getUniqueId();
}
