/*
 * Walks a PSI subtree depth-first in pre-order without recursion, using a work list whose head is
 * always the next element to visit. A subclass's visit methods can call skip or skipChildren to
 * prune the walk, and each mark is cleared once it has been used.
 */
package com.jetbrains.quirksmode;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class PsiRecursiveVisitor2 extends PsiElementVisitor {
  private final Set<PsiElement> myChildrenToSkip = new HashSet<PsiElement>();
  private final Set<PsiElement> mySkip = new HashSet<PsiElement>();

  public void accept(PsiElement element) {
    List<PsiElement> elementsToProcess = new LinkedList<PsiElement>();
    elementsToProcess.add(element);

    while (!elementsToProcess.isEmpty()) {
      PsiElement e = elementsToProcess.remove(0);

      // A skipped element is neither visited nor descended into, so skip must be called before the
      // walk reaches it, for example while visiting an earlier sibling.
      if (mySkip.contains(e)) {
        mySkip.remove(e);
        continue;
      }

      e.accept(this);

      if (myChildrenToSkip.contains(e)) {
        myChildrenToSkip.remove(e);
        continue;
      }

      PsiElement[] children = e.getChildren();
      // Children are pushed onto the front in reverse so they come off in source order ahead of
      // the remaining siblings: for children [a, b] the list becomes [a, b, rest].
      for (int i = children.length - 1; i >= 0; i--) {
        PsiElement child = children[i];

        elementsToProcess.add(0, child);
      }
    }
  }

  protected void skipChildren(PsiElement element) {
    myChildrenToSkip.add(element);
  }

  protected void skip(PsiElement element) {
    mySkip.add(element);
  }
}
