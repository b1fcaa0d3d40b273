// Stand-in for the host IDE's array helpers.
package com.intellij.util;

import java.util.Arrays;

public class ArrayUtil {
  public static <T> T[] mergeArrays(T[] a, T[] b) {
    // Always copies; the IDE's helper returns the other array if one is empty.
    T[] result = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }
}
