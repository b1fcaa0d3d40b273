// Stand-in for the host IDE's password text encoding: chars as 4 hex digits XOR a mask.
package com.intellij.openapi.util;

public class PasswordUtil {
  private static final int MASK = 0x5A3C;

  public static String encodePassword(String password) {
    if (password == null) return null;
    StringBuilder result = new StringBuilder();
    for (char c : password.toCharArray()) {
      result.append(String.format("%04x", c ^ MASK));
    }
    return result.toString();
  }

  public static String decodePassword(String text) {
    if (text == null) return null;
    StringBuilder result = new StringBuilder();
    for (int i = 0; i + 4 <= text.length(); i += 4) {
      result.append((char)(Integer.parseInt(text.substring(i, i + 4), 16) ^ MASK));
    }
    return result.toString();
  }
}
