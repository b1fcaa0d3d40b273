/*
 * Wraps one AST node as a PSI element and builds the whole PSI subtree below it eagerly, since
 * each child's constructor builds its own children in turn. Text and range come straight from the
 * node, while project, language and file are found by walking up parent links.
 */
package com.intellij.sql.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlCompositeElementType;

import java.util.ArrayList;
import java.util.List;

/**
 * A PSI element over a node of the SQL tree; its children are the PSI of the composite child
 * nodes, made with it.
 */
public class SqlElementImpl extends UserDataHolderBase implements PsiElement {
  private final ASTNode myNode;
  private final List<PsiElement> myChildren = new ArrayList<PsiElement>();
  private PsiElement myParent;

  public SqlElementImpl(ASTNode node) {
    myNode = node;
    // Only nodes of SQL composite types and error nodes get PSI children; tokens are reached only
    // through the node, and composites below any other node are not wrapped.
    for (ASTNode child : node.getChildren()) {
      IElementType type = child.getElementType();
      if (!(type instanceof SqlCompositeElementType) && type != TokenType.ERROR_ELEMENT) continue;
      // createPsiElement must return a SqlElementImpl, or the cast throws.
      SqlElementImpl psi = type == TokenType.ERROR_ELEMENT ? new SqlElementImpl(child)
                                                           : (SqlElementImpl)((SqlCompositeElementType)type).createPsiElement(child);
      // The parent link is set only after the child's constructor has run, so a constructor must
      // not call getContainingFile, getProject or getLanguage.
      psi.myParent = this;
      myChildren.add(psi);
    }
  }

  public ASTNode getNode() {
    return myNode;
  }

  public Project getProject() {
    return getContainingFile().getProject();
  }

  public Language getLanguage() {
    return getContainingFile().getLanguage();
  }

  public PsiFile getContainingFile() {
    return myParent.getContainingFile();
  }

  public PsiElement getParent() {
    return myParent;
  }

  public PsiElement[] getChildren() {
    return myChildren.toArray(new PsiElement[0]);
  }

  public TextRange getTextRange() {
    return myNode.getTextRange();
  }

  public String getText() {
    return myNode.getText();
  }

  @Override
  public String toString() {
    return myNode.getElementType().toString();
  }
}
