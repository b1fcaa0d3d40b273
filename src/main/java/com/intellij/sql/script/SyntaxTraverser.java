/*
 * Collects the tree into a list when the root is given, and each later step returns a traverser
 * over a new list or the same one.
 */
package com.intellij.sql.script;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a PSI tree in document order: psiTraverser().withRoot(psi).rawIterable().filter(type).first().
 */
public class SyntaxTraverser {
  private final List<Object> myElements;

  private SyntaxTraverser(List<Object> elements) {
    myElements = elements;
  }

  public static SyntaxTraverser psiTraverser() {
    return new SyntaxTraverser(new ArrayList<Object>());
  }

  public SyntaxTraverser withRoot(PsiElement root) {
    List<Object> elements = new ArrayList<Object>();
    // Pre-order, parent before children, taken at this moment: later tree changes are not seen,
    // and a null root gives an empty list.
    collect(root, elements);
    return new SyntaxTraverser(elements);
  }

  private static void collect(PsiElement element, List<Object> elements) {
    if (element == null) return;
    elements.add(element);
    for (PsiElement child : element.getChildren()) collect(child, elements);
  }

  public SyntaxTraverser rawIterable() {
    return this;
  }

  public SyntaxTraverser filter(Class<?> aClass) {
    List<Object> elements = new ArrayList<Object>();
    for (Object o : myElements) {
      if (aClass.isInstance(o)) elements.add(o);
    }
    return new SyntaxTraverser(elements);
  }

  public Object first() {
    // Null when the walk or the filter left nothing.
    return myElements.isEmpty() ? null : myElements.get(0);
  }
}
