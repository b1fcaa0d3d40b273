// Stand-in for the host IDE's virtual file: a file by its path.
package com.intellij.openapi.vfs;

import java.io.File;

public class VirtualFile {
  private final File myFile;

  public VirtualFile(File file) {
    myFile = file;
  }

  public String getName() {
    return myFile.getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile && ((VirtualFile)o).myFile.equals(myFile);
  }

  @Override
  public int hashCode() {
    return myFile.hashCode();
  }
}
