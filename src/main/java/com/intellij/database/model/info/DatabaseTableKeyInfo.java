/*
 * Key view giving a column count and ordered column names.
 */
package com.intellij.database.model.info;

import java.util.List;

public interface DatabaseTableKeyInfo {
  int getColumnCount();

  List<String> getColumnNames();
}
