package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.settings.JavaScriptDebuggerSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.frame.XValueNode
import org.jetbrains.debugger.CustomPropertiesValuePresentation
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.values.ObjectValue
import javax.swing.Icon

/**
 * Without properties to show, the default object presentation is used; otherwise the listed
 * properties are rendered.
 */
internal fun doSetObjectPresentation(
  node: XValueNode,
  properties: List<Variable>,
  objectValue: ObjectValue,
  icon: Icon
) {
  if (properties.isEmpty()) {
    VariableView.setObjectPresentation(objectValue, icon, node)
  }
  else {
    node.setPresentation(icon, CustomPropertiesValuePresentation(objectValue, properties), true)
  }
}

/**
 * Holds only when viewSupport is a JavaScriptDebuggerViewSupport; any other type throws
 * ClassCastException.
 */
internal val VariableContext.debugProcess: JavaScriptDebugProcess<*>
  get() = (viewSupport as JavaScriptDebuggerViewSupport).debugProcess

// hides the debugger's own helper properties
internal fun isVariableVisible(variable: Variable): Boolean {
  val name = variable.name
  return !("_jb_debug_helper" == name ||
           MARKED_OBJECTS_PROPERTY == name ||
           "\$_JbV8DebuggerSupport" == name)
}

/**
 * Read from the settings on every access, and empty whenever object presentation is disabled.
 */
internal val propertiesToShow : List<String>
  get() {
    val presentationState = JavaScriptDebuggerSettings.getInstance().objectPresentation
    return if (presentationState.isEnabled) presentationState.propertiesToShow else emptyList()
  }

/**
 * The final true is passed through to findContextElement as its last argument.
 */
internal fun getContextElement(virtualFile: VirtualFile, offset: Int, project: Project): PsiElement? = XDebuggerUtil.getInstance().findContextElement(virtualFile, offset, project, true)
