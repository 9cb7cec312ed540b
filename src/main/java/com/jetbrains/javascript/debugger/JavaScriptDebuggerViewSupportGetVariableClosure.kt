/*
 * Searches a JS PSI subtree depth first for the first parameter or variable whose name equals
 * variableSourceName and stores it in varRef. Generic elements descend only while varRef is still
 * empty, so once a match is found the rest of the tree is not visited.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSElement
import com.intellij.lang.javascript.psi.JSElementVisitor
import com.intellij.lang.javascript.psi.JSParameter
import com.intellij.lang.javascript.psi.JSVariable
import com.intellij.openapi.util.Ref

internal class JavaScriptDebuggerViewSupportGetVariableClosure(
  private val varRef: Ref<JSVariable>,
  private val variableSourceName: String
) : JSElementVisitor() {
  override fun visitJSElement(element: JSElement) {
    if (varRef.get() == null) element.acceptChildren(this)
  }

  override fun visitJSParameter(parameter: JSParameter) {
    if (variableSourceName == parameter.getName()) {
      varRef.set(parameter as JSVariable)
    }
    else {
      super.visitJSParameter(parameter)
    }
  }

  override fun visitJSVariable(variable: JSVariable) {
    if (variableSourceName == variable.getName()) {
      varRef.set(variable)
    }
    else {
      super.visitJSVariable(variable)
    }
  }
}
