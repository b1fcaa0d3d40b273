/*
 * Names a JDBC driver and keeps its connection URL template.
 */
package com.intellij.database.dataSource;

public class DatabaseDriver {
  private final String myFullName;
  private final String myUrlTemplate;

  public DatabaseDriver(String fullName, String urlTemplate) {
    myFullName = fullName;
    myUrlTemplate = urlTemplate;
  }

  public String getFullName() {
    return myFullName;
  }

  public boolean supportsTunnelling() {
    // Prefix checks, so any placeholder starting with {host and any starting with {port both
    // count.
    return myUrlTemplate.contains("{host") && myUrlTemplate.contains("{port");
  }
}
