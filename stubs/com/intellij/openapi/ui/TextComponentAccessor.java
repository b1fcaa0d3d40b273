// Stand-in for the host IDE's text accessor of a component.
package com.intellij.openapi.ui;

import javax.swing.*;

public interface TextComponentAccessor<T> {
  TextComponentAccessor<JTextField> TEXT_FIELD_WHOLE_TEXT = new TextComponentAccessor<JTextField>() {
    public String getText(JTextField field) {
      return field.getText();
    }

    public void setText(JTextField field, String text) {
      field.setText(text);
    }
  };

  String getText(T component);

  void setText(T component, String text);
}
