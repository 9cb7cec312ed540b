package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSElementVisitor
import com.intellij.psi.PsiElement

/**
 * A JavaScript visitor that walks the whole subtree: every element it does not handle itself is
 * entered, so subclasses only pick out the elements they collect.
 */
internal open class BaseCollector : JSElementVisitor() {
  override fun visitElement(element: PsiElement) {
    element.acceptChildren(this)
  }
}
