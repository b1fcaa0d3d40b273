// Stand-in for the host IDE's null-safe comparisons.
package com.intellij.openapi.util;

import java.util.Objects;

public class Comparing {
  public static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }

  /**
   * Here null equals only null; the IDE's version treats null as an empty string.
   */
  public static boolean strEqual(String a, String b, boolean caseSensitive) {
    return a == null || b == null ? a == b : caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
  }
}
