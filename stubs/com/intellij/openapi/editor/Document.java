// Stand-in for the host IDE's editor document: text plus change listeners.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.*;

import java.util.*;

public class Document {
  private final List<DocumentListener> myListeners = new ArrayList<>();
  private String myText;

  public Document(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }

  public int getTextLength() {
    return myText.length();
  }

  public void setText(String text) {
    myText = text;
    for (DocumentListener listener : myListeners) {
      // The event carries only the document; the IDE's event also gives the offset and the old and
      // new text.
      listener.documentChanged(new DocumentEvent(this));
    }
  }

  public void addDocumentListener(DocumentListener listener) {
    myListeners.add(listener);
  }
}
