// Stand-in for the host IDE's dialog validation error.
package com.intellij.openapi.ui;

import javax.swing.*;

public class ValidationInfo {
  public final String message;

  public ValidationInfo(String message, JComponent component) {
    // The component is dropped here.
    this.message = message;
  }
}
