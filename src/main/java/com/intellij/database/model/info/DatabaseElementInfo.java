/*
 * Anything that has a name.
 */
package com.intellij.database.model.info;

public interface DatabaseElementInfo {
  String getName();
}
