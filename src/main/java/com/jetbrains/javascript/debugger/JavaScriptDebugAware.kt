package com.jetbrains.javascript.debugger

import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.evaluation.ExpressionInfo
import org.jetbrains.debugger.MemberFilter

/**
 * What a language built on JavaScript (a dialect, a template language) adds to the JavaScript debugger. Each member
 * answers null (or false) when the language has nothing to add, and the debugger's own logic is used.
 */
abstract class JavaScriptDebugAware {
  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<JavaScriptDebugAware> = ExtensionPointName.create("JavaScriptDebugger.debugAware")
  }

  /** The line breakpoint type of the language's files, handled like JavaScript line breakpoints. */
  open val breakpointTypeClass: Class<out XLineBreakpointType<*>>?
    get() = null

  /** The name to show for a function or member name the VM reports, or null to leave it to others. */
  open fun normalizeMemberName(name: String): String? = null

  open fun canGetEvaluationInfo(file: PsiFile): Boolean = false

  /** The expression to evaluate at the offset of the language's file. */
  open fun getEvaluationInfo(file: PsiFile, offset: Int, document: Document, expressionInfoFactory: ExpressionInfoFactory): ExpressionInfo? = null

  /** Which members of a frame to show at the element (name mapper given when the file is transpiled). */
  open fun createMemberFilter(nameMapper: NameMapper?, element: PsiElement, end: Int): MemberFilter? = null

  /** The element to navigate to from the source map inspector. */
  open fun getNavigationElementForSourcemapInspector(file: PsiFile): PsiElement? = null
}
