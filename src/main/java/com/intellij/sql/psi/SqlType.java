package com.intellij.sql.psi;

/**
 * The type of an SQL value, by its name.
 */
public class SqlType {
  public static final SqlType UNKNOWN = new SqlType("unknown");
  private final String myDisplayName;

  public SqlType(String displayName) {
    myDisplayName = displayName;
  }

  public String getDisplayName() {
    return myDisplayName;
  }
}
