// Stand-in for the host IDE's file chooser settings; the flags are ignored, files are chosen.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.*;

public class FileChooserDescriptor {
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
      boolean chooseJarContents, boolean chooseMultiple) {
  }

  public boolean isFileVisible(VirtualFile file, boolean showHiddenFiles) {
    return showHiddenFiles || !file.getName().startsWith(".");
  }
}
