/*
 * A type known only by its display name; UNKNOWN is one shared instance named unknown.
 */
package com.intellij.sql.psi;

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
