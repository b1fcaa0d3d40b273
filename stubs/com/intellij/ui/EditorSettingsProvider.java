// Stand-in for the host IDE's editor customization hook.
package com.intellij.ui;

import com.intellij.openapi.editor.ex.*;

public interface EditorSettingsProvider {
  void customizeSettings(EditorEx editor);
}
