package com.intellij.database.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class DbElementBase implements DbElement {
  private final DbDataSourceElement myDataSource;

  /** A data source element passes null and overrides getDataSource(). */
  protected DbElementBase(DbDataSourceElement dataSource) {
    myDataSource = dataSource;
  }

  public DbDataSourceElement getDataSource() {
    return myDataSource;
  }

  public Object getDelegate() {
    return null;
  }

  public Project getProject() {
    return getDataSource().getProject();
  }

  public Language getLanguage() {
    return null;
  }

  public PsiFile getContainingFile() {
    return null;
  }

  public PsiElement getParent() {
    return getDbParent();
  }

  public PsiElement[] getChildren() {
    return new PsiElement[0];
  }

  public TextRange getTextRange() {
    return null;
  }

  public String getText() {
    return getName();
  }
}
