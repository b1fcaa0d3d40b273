/*
 * Minimal base that lets database tree elements act as PSI elements. It stores the data source and
 * a name, reports the data source as parent by default, uses the name as text, and returns null or
 * empty for range, file, language and children.
 */
package com.intellij.database.psi;

import com.intellij.database.model.info.DatabaseElementInfo;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;

public abstract class DbElement implements PsiElement, DatabaseElementInfo {
  private final DbDataSourceElement myDataSource;
  private final String myName;

  /** A data source element passes null and overrides getDataSource(). */
  protected DbElement(DbDataSourceElement dataSource, String name) {
    myDataSource = dataSource;
    myName = name;
  }

  public DbDataSourceElement getDataSource() {
    return myDataSource;
  }

  public String getName() {
    return myName;
  }

  public DbElement getDbParent() {
    return myDataSource;
  }

  public Object getDelegate() {
    return null;
  }

  public Project getProject() {
    // Goes through getDataSource() rather than the field, so it also works for data source
    // elements, whose field is null.
    return getDataSource().getProject();
  }

  public Language getLanguage() {
    return null;
  }

  public PsiFile getContainingFile() {
    return null;
  }

  public PsiElement getParent() {
    // Follows getDbParent(), so a schema's PSI parent is its catalog, which may be null.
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
