/*
 * An element type that holds a factory turning its AST node into a PSI element. Without a factory,
 * nodes get a plain SqlElementImpl, and createPsiElement applies the chosen factory.
 */
package com.intellij.sql.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.impl.SqlElementImpl;

import java.util.function.Function;

public class SqlCompositeElementType extends IElementType {
  private final Function<ASTNode, PsiElement> myFactory;

  public SqlCompositeElementType(String debugName, Function<ASTNode, PsiElement> factory) {
    super(debugName);
    myFactory = factory;
  }

  public SqlCompositeElementType(String debugName) {
    this(debugName, SqlElementImpl::new);
  }

  public PsiElement createPsiElement(ASTNode node) {
    return myFactory.apply(node);
  }
}
