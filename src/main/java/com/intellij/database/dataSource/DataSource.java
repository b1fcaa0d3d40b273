package com.intellij.database.dataSource;

import java.util.UUID;

public abstract class DataSource {
  private final String myName;
  private final String myUniqueId;

  /** A null unique id gets a fresh one. */
  protected DataSource(String name, String uniqueId) {
    myName = name;
    myUniqueId = uniqueId != null ? uniqueId : UUID.randomUUID().toString();
  }

  public String getName() {
    return myName;
  }

  public String getUniqueId() {
    return myUniqueId;
  }
}
