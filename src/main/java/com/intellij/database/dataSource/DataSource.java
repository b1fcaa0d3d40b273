/*
 * Base for named data sources; each instance gets a random UUID string at construction, which
 * credential and facade lookups use as its id.
 */
package com.intellij.database.dataSource;

import java.util.UUID;

public abstract class DataSource {
  private final String myName;
  private final String myUniqueId = UUID.randomUUID().toString();

  protected DataSource(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public String getUniqueId() {
    return myUniqueId;
  }
}
