// Stand-in for the host IDE's text attributes: a foreground colour and a font type.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

public class TextAttributes {
  private final Color myForegroundColor;
  private final int myFontType;

  public TextAttributes(Color foregroundColor, int fontType) {
    myForegroundColor = foregroundColor;
    myFontType = fontType;
  }

  public Color getForegroundColor() {
    return myForegroundColor;
  }

  public int getFontType() {
    return myFontType;
  }
}
