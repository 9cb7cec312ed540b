/*
 * Base for holders of debugger variables that keeps completion lookup elements and a
 * name-to-type-name map; update() marks the subclass's loader dirty and then calls get() so the
 * values are loaded again.
 */
package com.jetbrains.javascript.debugger

import com.intellij.codeInsight.lookup.LookupElement
import gnu.trove.THashMap
import org.jetbrains.concurrency.AsyncValueLoader
import org.jetbrains.debugger.DebuggerViewSupport

abstract class VariablesHolder(protected val viewSupport: DebuggerViewSupport) {
  val lookupElements = ArrayList<LookupElement>()
  protected val nameToPsiTypeName = THashMap<String, String>()

  fun getTypeByName(variableName: String): String? = nameToPsiTypeName.get(variableName)

  protected abstract val variablesLoader: AsyncValueLoader<*>

  fun update() {
    variablesLoader.markDirty()
    variablesLoader.get()
  }
}
