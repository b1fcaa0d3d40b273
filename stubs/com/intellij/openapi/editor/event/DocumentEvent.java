// Stand-in for the host IDE's editor document change event.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.*;

import java.util.*;

public class DocumentEvent extends EventObject {
  /**
   * No offsets or old text, unlike the IDE's event.
   */
  public DocumentEvent(Document document) {
    super(document);
  }
}
