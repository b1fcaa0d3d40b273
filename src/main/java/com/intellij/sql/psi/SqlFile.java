/*
 * The root PSI element of parsed SQL. It wraps the tree's root node and keeps the project, the SQL
 * dialect and the file it came from, which is null for text read through SqlReader. It is its own
 * containing file, so lookups that walk up from any element end here.
 */
package com.intellij.sql.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.impl.SqlElementImpl;

public class SqlFile extends SqlElementImpl implements PsiFile {
  private final Project myProject;
  private final SqlLanguageDialect myLanguage;
  private final VirtualFile myVirtualFile;

  public SqlFile(Project project, SqlLanguageDialect language, ASTNode root, VirtualFile virtualFile) {
    super(root);
    myProject = project;
    myLanguage = language;
    myVirtualFile = virtualFile;
  }

  public SqlLanguageDialect getSqlLanguage() {
    return myLanguage;
  }

  @Override
  public Language getLanguage() {
    return myLanguage;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }
}
