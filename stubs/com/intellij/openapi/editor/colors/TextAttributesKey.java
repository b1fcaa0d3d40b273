// Stand-in for the host IDE's named text style, with its default attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public class TextAttributesKey {
  private final String myExternalName;
  private final TextAttributes myDefaultAttributes;

  private TextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    myExternalName = externalName;
    myDefaultAttributes = defaultAttributes;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    return new TextAttributesKey(externalName, defaultAttributes);
  }

  public String getExternalName() {
    return myExternalName;
  }

  public TextAttributes getDefaultAttributes() {
    return myDefaultAttributes;
  }
}
