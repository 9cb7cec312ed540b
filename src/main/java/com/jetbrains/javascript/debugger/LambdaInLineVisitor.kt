/*
 * Line visitor that passes each function expression or declaration to process only when its first
 * breakable element starts on position.line.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSFunctionExpression
import com.intellij.psi.PsiElement
import kotlin.jvm.JvmField

internal abstract class LambdaInLineVisitor : LineVisitor() {
  /**
   * Counter for subclasses; starts at 0 and is not changed here.
   */
  @JvmField
  protected var lambdaOrdinal: Int = 0

  override fun visitJSFunctionExpression(node: JSFunctionExpression) {
    funFound(node)
  }

  override fun visitJSFunctionDeclaration(node: JSFunction) {
    funFound(node)
  }

  private fun funFound(function: JSFunction) {
    getFistBreakableElement(function)?.let {
      // Functions with no breakable element are skipped.
      if (document.getLineNumber(it.textRange.startOffset) == position.line) process(function, it)
    }
  }

  protected abstract fun process(element: JSFunction, firstBreakable: PsiElement)
}
