// Stand-in for the host IDE's collection helpers.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ContainerUtil {
  public static <T> ArrayList<T> newArrayList() {
    return new ArrayList<T>();
  }

  @SafeVarargs
  public static <T> List<T> list(T... items) {
    return Arrays.asList(items);
  }

  public static <T> List<T> findAll(Collection<? extends T> collection, Condition<? super T> condition) {
    List<T> result = new ArrayList<T>();
    for (T t : collection) {
      if (condition.value(t)) result.add(t);
    }
    return result;
  }

  @SafeVarargs
  public static <T> void addAllNotNull(Collection<T> collection, T... elements) {
    for (T t : elements) {
      if (t != null) collection.add(t);
    }
  }
}
