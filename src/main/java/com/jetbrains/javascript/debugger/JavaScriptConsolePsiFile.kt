package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.impl.JSExpressionCodeFragmentImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * The input line of the debugger console: a JavaScript fragment evaluated in the paused frame's context, run by the
 * console's execute handler.
 */
class JavaScriptConsolePsiFile(project: Project, file: VirtualFile, val executeActionHandler: JavaScriptDebuggerConsoleExecuteActionHandler)
  : JSExpressionCodeFragmentImpl(project, file)
