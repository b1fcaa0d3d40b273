// Stand-in for the host IDE's system properties helper.
package com.intellij.util;

public class SystemProperties {
  public static String getUserHome() {
    return System.getProperty("user.home");
  }
}
