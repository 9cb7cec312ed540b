/*
 * Loads the local-scope variables of the current call frame and, inside a read action, rebuilds
 * the inherited name-to-type map and lookup elements used for completion. `callFrame` is volatile
 * and may be swapped between loads. The loader cancels its promise when there is no frame or no
 * local scope.
 */
package com.jetbrains.javascript.debugger

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Computable
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.AsyncValueLoader
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.VariableView

class LocalVariablesHolder(debugProcess: DebuggerViewSupport) : VariablesHolder(debugProcess) {
  @Volatile
  var callFrame: CallFrame? = null

  override val variablesLoader: AsyncValueLoader<Boolean> = VariablesLoader()

  private inner class VariablesLoader : AsyncValueLoader<Boolean>() {
    override fun load(promise: AsyncPromise<Boolean>): Promise<Boolean> {
      // Copied once so the null check and later use see the same frame, even if the field changes.
      val callFrame = callFrame
      if (callFrame == null) {
        promise.cancel()
        return promise
      }

      val localScope = getLocalScope(callFrame)
      if (localScope == null) {
        promise.cancel()
        return promise
      }

      return localScope.variablesHost.get().then<Boolean> {
        // With no VM or no variables, the earlier map and lookup contents are left untouched, yet
        // the promise still resolves to true.
        if (viewSupport.vm != null && it.isNotEmpty()) {
          ApplicationManager.getApplication().runReadAction(Computable {
            nameToPsiTypeName.clear()
            lookupElements.clear()

            // Capacity is reserved for one entry per variable before both collections are
            // refilled.
            nameToPsiTypeName.ensureCapacity(it.size)
            lookupElements.ensureCapacity(it.size)
            for (variable in it) {
              val name = variable.name
              nameToPsiTypeName.put(name, backendTypeNameToPsiTypeName(variable.value))
              var lookupItem = LookupElementBuilder.create(name)
              variable.value?.let {
                lookupItem = lookupItem.withIcon(VariableView.getIcon(it))
              }
              lookupElements.add(lookupItem)
            }
          })
        }
        true
      }
    }
  }
}
