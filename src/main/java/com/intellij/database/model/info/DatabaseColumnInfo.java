/*
 * Column view: a name plus type text, nullability, default and auto-increment.
 */
package com.intellij.database.model.info;

public interface DatabaseColumnInfo extends DatabaseElementInfo {
  String getType();

  boolean isNullable();

  String getDefault();

  boolean isAutoIncrement();
}
