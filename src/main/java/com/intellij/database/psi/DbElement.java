package com.intellij.database.psi;

import com.intellij.database.model.info.DatabaseElementInfo;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface DbElement extends PsiElement, DatabaseElementInfo {
  /** The model object behind this element, if any. */
  @Nullable
  Object getDelegate();

  @Nullable
  DbElement getDbParent();

  DbDataSourceElement getDataSource();
}
