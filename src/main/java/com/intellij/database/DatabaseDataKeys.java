/*
 * Holds one typed key for attaching a data source element to a keyed holder.
 */
package com.intellij.database;

import com.intellij.database.psi.DbDataSourceElement;
import com.intellij.openapi.util.Key;

public interface DatabaseDataKeys {
  Key<DbDataSourceElement> DATA_SOURCE_KEY = Key.create("DATA_SOURCE_KEY");
}
