// Stand-in for the host IDE's non-null function.
package com.intellij.util;

public interface NotNullFunction<P, R> {
  R fun(P p);
}
