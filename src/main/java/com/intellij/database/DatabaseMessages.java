/*
 * Looks up a localized string by key from the database resource bundle.
 */
package com.intellij.database;

import java.util.ResourceBundle;

public class DatabaseMessages {
  public static String message(String key) {
    return ResourceBundle.getBundle("messages.DatabaseBundle").getString(key);
  }
}
