/*
 * Anything that can report a connection URL, which may be null.
 */
package com.intellij.database.model.info;

public interface DatabaseConnectionInfo {
  String getUrl();
}
