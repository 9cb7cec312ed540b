package com.jetbrains.javascript.debugger

import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiElement
import com.intellij.xdebugger.evaluation.ExpressionInfo

/**
 * Makes the evaluation info of an element of a document (its range and the expression text to evaluate).
 */
interface ExpressionInfoFactory {
  fun create(element: PsiElement, document: Document): ExpressionInfo
}
