// Stand-in for the host IDE's OS flags.
package com.intellij.openapi.util;

import java.util.*;

public class SystemInfo {
  private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
  public static final boolean isMac = OS.startsWith("mac");
  public static final boolean isLinux = OS.startsWith("linux");
}
