/*
 * Collects step-into targets from call expressions: each call whose reference resolves to a named
 * function adds one FunctionStepIntoVariant, and a function is added at most once. The variants
 * list stays null until the first variant is added, so readers must handle null.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSReferenceExpression
import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement
import com.intellij.lang.javascript.psi.impl.JSPsiImplUtils
import com.intellij.util.SmartList

internal class VariantsCollector : LineVisitor() {
  var variants: MutableList<FunctionStepIntoVariant>? = null

  /**
   * Calls whose callee is not a reference, or does not resolve to a named function, add nothing.
   */
  override fun visitJSCallExpression(callExpression: JSCallExpression) {
    val methodExpression = callExpression.methodExpression
    if (methodExpression is JSReferenceExpression) {
      val function = JSPsiImplUtils.getPossibleFunction(methodExpression.resolve())
      if (function != null) {
        val name = function.name
        if (name != null && !isFunctionAdded(function)) {
          // The cast assumes the resolved function is also a JSQualifiedNamedElement.
          addVariant(function as JSQualifiedNamedElement)
        }
      }
    }
  }

  /**
   * Linear scan comparing the function with each variant's element; returns false while no list
   * exists.
   */
  private fun isFunctionAdded(function: JSFunction): Boolean {
    val variants = variants ?: return false
    for (variant in variants) {
      if (function == variant.element) {
        return true
      }
    }
    return false
  }

  private fun addVariant(element: JSQualifiedNamedElement) {
    var variants = variants
    if (variants == null) {
      variants = SmartList<FunctionStepIntoVariant>()
      this.variants = variants
    }
    variants.add(FunctionStepIntoVariant(element))
  }
}
