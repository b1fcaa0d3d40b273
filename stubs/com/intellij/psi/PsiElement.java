// Stand-in for the host IDE's element of a parsed file's tree.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  Project getProject();

  Language getLanguage();

  PsiFile getContainingFile();

  PsiElement getParent();

  PsiElement[] getChildren();

  TextRange getTextRange();

  String getText();
}
