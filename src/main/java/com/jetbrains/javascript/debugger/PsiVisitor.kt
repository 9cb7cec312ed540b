/*
 * Finds where a breakpoint on a lambda within a line should stop: its lambda ordinal picks a
 * function by visit order, and that function's first breakable child gives the position.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.breakpoints.JavaScriptLineBreakpointProperties
import com.intellij.lang.javascript.psi.JSExpression
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import org.jetbrains.debugger.PsiVisitors
import org.jetbrains.debugger.SourceInfo

/**
 * Only direct children are checked; the first expression among them is returned, or null if none.
 */
internal fun getFistBreakableElement(function: JSFunction): PsiElement? {
  var psiChild = function.getFirstChild()
  while (psiChild != null) {
    if (psiChild is JSExpression) {
      return psiChild
    }
    psiChild = psiChild.getNextSibling()
  }
  return null
}

fun getLambdaPosition(breakpoint: XLineBreakpoint<*>, project: Project): SourceInfo? {
  val position = breakpoint.getSourcePosition() ?: return null
  val properties = breakpoint.getProperties() as? JavaScriptLineBreakpointProperties ?: return null
  // Without a source position, JavaScript properties or an ordinal, the result is null.
  val lambdaOrdinal = properties.lambdaOrdinal ?: return null
  val myOrdinal = lambdaOrdinal.toInt()
  var lambdaPosition: SourceInfo? = null
  PsiVisitors.visit(position, project, object : LambdaInLineVisitor() {
    override fun process(element: JSFunction, firstBreakable: PsiElement) {
      // The counter rises after every visited function, so the match is the function seen when it
      // equals myOrdinal; isStopped ends the visit.
      if (myOrdinal == this.lambdaOrdinal) {
        lambdaPosition = createSourcePosition(firstBreakable)
        isStopped = true
      }
      this.lambdaOrdinal++
    }
  })
  return lambdaPosition
}
