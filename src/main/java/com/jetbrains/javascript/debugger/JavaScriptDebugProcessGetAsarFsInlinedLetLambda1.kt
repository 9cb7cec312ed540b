/*
 * Run by getAsarFs inside a read action, it returns the files with the given name (package.json
 * there) that the filename index finds in the given scope, cast unchecked to T.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.Computable
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import java.util.concurrent.atomic.AtomicReference

class JavaScriptDebugProcessGetAsarFsInlinedLetLambda1<T>(private val scope: GlobalSearchScope,
                                                          private val process: JavaScriptDebugProcess<*>,
                                                          private val packageJson: String,
                                                          private val fs: AtomicReference<*>) : Computable<T> {
  override fun compute(): T {
    return FilenameIndex.getVirtualFilesByName(process.session.project, packageJson, scope) as T
  }
}
