// Stand-in for the host IDE's editor field: a JTextField synced with a Document.
package com.intellij.ui;

import com.intellij.openapi.editor.*;
import com.intellij.openapi.editor.event.*;
import com.intellij.openapi.editor.ex.*;

import java.awt.*;
import java.awt.event.*;

import javax.swing.*;

/**
 * Unlike the IDE's field, which applies settings providers once its editor is created, this stub
 * calls each provider at once and passes the field itself as the editor.
 */
public class EditorTextField extends JPanel implements EditorEx {
  private final Document myDocument;
  private final JTextField myField = new JTextField(10);
  private boolean mySyncing;

  public EditorTextField() {
    this("");
  }

  public EditorTextField(String text) {
    super(new BorderLayout());
    myDocument = new Document(text);
    myField.setText(text);
    add(myField);
    myDocument.addDocumentListener(e -> sync(true));
    myField.getDocument().addUndoableEditListener(e -> sync(false));
  }

  private void sync(boolean toField) {
    if (mySyncing) {
      return;
    }
    mySyncing = true;
    try {
      if (toField) {
        myField.setText(myDocument.getText());
      }
      else {
        myDocument.setText(myField.getText());
      }
    }
    finally {
      mySyncing = false;
    }
  }

  public Document getDocument() {
    return myDocument;
  }

  public SelectionModel getSelectionModel() {
    return myField::select;
  }

  public void addFocusListener(FocusChangeListener listener) {
    myField.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        listener.focusGained(EditorTextField.this);
      }

      public void focusLost(FocusEvent e) {
        listener.focusLost(EditorTextField.this);
      }
    });
  }

  public String getText() {
    return myDocument.getText();
  }

  public void setText(String text) {
    myDocument.setText(text);
  }

  public void addDocumentListener(DocumentListener listener) {
    myDocument.addDocumentListener(listener);
  }

  public void addSettingsProvider(EditorSettingsProvider provider) {
    provider.customizeSettings(this);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    myField.setEnabled(enabled);
  }

  @Override
  public boolean requestFocusInWindow() {
    return myField.requestFocusInWindow();
  }
}
