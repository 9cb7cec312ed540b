/*
 * Builds the console's PSI file: for each console file and project it returns a
 * JavaScriptConsolePsiFile bound to the debugger's console execute handler.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.util.PairFunction

internal class JavaScriptDebugProcessCreateLanguageConsoleViewConsoleClosure2<Arg1, Arg2, ResultType>(private val consoleExecuteActionHandler: JavaScriptDebuggerConsoleExecuteActionHandler) : PairFunction<VirtualFile, Project, PsiFile> {
  override fun `fun`(file: VirtualFile, project: Project): JavaScriptConsolePsiFile {
    return JavaScriptConsolePsiFile(project, file, consoleExecuteActionHandler)
  }
}
