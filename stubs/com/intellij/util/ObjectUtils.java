// Stand-in for the host IDE's object helpers.
package com.intellij.util;

public class ObjectUtils {
  public static <T> T assertNotNull(T t) {
    if (t == null) throw new AssertionError("null");
    return t;
  }

  public static <T> T tryCast(Object o, Class<T> aClass) {
    return aClass.isInstance(o) ? aClass.cast(o) : null;
  }

  public static <T> T chooseNotNull(T first, T second) {
    return first != null ? first : second;
  }
}
