/*
 * Table kinds, parsed leniently from text.
 */
package com.intellij.database.model;

import java.util.Locale;

public enum TableType {
  TABLE, VIEW, SYSTEM_TABLE, GLOBAL_TEMPORARY, LOCAL_TEMPORARY;

  public static TableType of(String name) {
    try {
      // Trims, uppercases and turns spaces into underscores, so global temporary gives
      // GLOBAL_TEMPORARY; null or unknown text gives null.
      return name == null ? null : valueOf(name.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }

  public static boolean isTableExt(TableType type) {
    // Null counts as not a table.
    return type != null && type != VIEW;
  }
}
