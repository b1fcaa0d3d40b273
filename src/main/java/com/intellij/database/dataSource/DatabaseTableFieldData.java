/*
 * Column model with a name, type text and nullability; auto-increment always reads false, and the
 * default is the only value that can change after construction.
 */
package com.intellij.database.dataSource;

import com.intellij.database.model.info.DatabaseColumnInfo;

public class DatabaseTableFieldData implements DatabaseColumnInfo {
  private final String myName;
  private final String myType;
  private final boolean myNullable;
  private String myDefault;

  public DatabaseTableFieldData(String name, String type, int sqlType, int size, int scale, boolean nullable, DatabaseTableData table) {
    myName = name;
    myType = type;
    myNullable = nullable;
  }

  public String getName() {
    return myName;
  }

  public String getType() {
    return myType;
  }

  public boolean isNullable() {
    return myNullable;
  }

  public boolean isAutoIncrement() {
    return false;
  }

  public String getDefault() {
    // Null means no default, so the dialect omits the DEFAULT clause; a non-null value is written
    // into the DDL as is.
    return myDefault;
  }

  public void setDefault(String value) {
    myDefault = value;
  }
}
