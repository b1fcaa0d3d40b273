// Stand-in for the host IDE's named text style, with its default attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public class TextAttributesKey {
  private final TextAttributes myDefaultAttributes;

  private TextAttributesKey(TextAttributes defaultAttributes) {
    myDefaultAttributes = defaultAttributes;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributes defaultAttributes) {
    // The name is dropped, unlike the IDE.
    return new TextAttributesKey(defaultAttributes);
  }

  public TextAttributes getDefaultAttributes() {
    return myDefaultAttributes;
  }
}
