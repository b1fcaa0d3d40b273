// Stand-in for the host IDE's parsed file.
package com.intellij.psi;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  VirtualFile getVirtualFile();

  <T> T getUserData(Key<T> key);

  <T> void putUserData(Key<T> key, T value);
}
