// Stand-in for the host IDE's holder of a code fragment.
package com.intellij.psi.impl.source;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/**
 * Keeps only the text and parses nothing, so getChildren always returns an empty array, unlike the
 * IDE's holder, whose children are the fragment's parsed elements.
 */
public class DummyHolder extends UserDataHolderBase implements PsiFile {
  private final Project myProject;
  private final Language myLanguage;
  private final PsiElement myContext;
  private final String myText;

  public DummyHolder(Project project, Language language, PsiElement context, String text) {
    myProject = project;
    myLanguage = language;
    myContext = context;
    myText = text;
  }

  public PsiElement getContext() {
    return myContext;
  }

  public Project getProject() {
    return myProject;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public PsiFile getContainingFile() {
    return this;
  }

  public PsiElement getParent() {
    return null;
  }

  public PsiElement[] getChildren() {
    return new PsiElement[0];
  }

  public TextRange getTextRange() {
    return new TextRange(0, myText.length());
  }

  public String getText() {
    return myText;
  }

  public VirtualFile getVirtualFile() {
    return null;
  }
}
