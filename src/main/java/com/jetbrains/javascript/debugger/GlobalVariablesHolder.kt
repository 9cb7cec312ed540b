/*
 * Collects the names of the VM's global-scope properties for console completion. The loader
 * evaluates "this" in the global context through a value manager, reads the resulting object's
 * properties, records each name's type in nameToPsiTypeName and adds a lookup element for each new
 * name. It then releases the objects it used. The load fails with an error when there is no VM or
 * the VM has no global evaluate context.
 */
package com.jetbrains.javascript.debugger

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Computable
import com.intellij.util.Consumer
import com.intellij.util.Function
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.AsyncValueLoader
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.values.ObjectValue

class GlobalVariablesHolder(viewSupport: DebuggerViewSupport) : VariablesHolder(viewSupport) {
  override val variablesLoader: AsyncValueLoader<Boolean> = object : AsyncValueLoader<Boolean>() {
    override fun isCancelOnReject(): Boolean {
      return true
    }

    override fun load(promise: AsyncPromise<Boolean>): Promise<Boolean> {
      val vm = viewSupport.vm
      if (vm == null) {
        promise.setError("vm disconnected")
        return promise
      }

      val globalEvaluateContext = vm.evaluateContext
      if (globalEvaluateContext == null) {
        promise.setError("vm global evaluate unsupported")
        return promise
      }

      // The value manager is named after the console handler class, and the objects it holds are
      // released in processed at the end, which runs whether the chain succeeds or fails.
      val evaluateContext = globalEvaluateContext.withValueManager(JavaScriptDebuggerConsoleExecuteActionHandler::class.java.simpleName)
      // evaluate the global object and collect its properties for completion
      return evaluateContext
        .evaluate("this")
        .thenAsync(Function<EvaluateResult, Promise<Boolean>> {
          val value = it.value
          // A global value that is not an object still resolves to true, but no names are added.
          if (value !is ObjectValue) {
            resolvedPromise(true)
          }
          else {
            value.properties.then(Function<List<Variable>, Boolean> { globalScopeProperties ->
              if (viewSupport.vm == null || globalScopeProperties.isEmpty()) {
                return@Function true
              }

              ApplicationManager.getApplication().runReadAction(Computable {
                for (property in globalScopeProperties) {
                  val propertyName = property.name
                  val type = backendTypeNameToPsiTypeName(property.value)
                  // put returns null only for a name not seen before, so a repeated name updates
                  // its type but does not add a second lookup element.
                  if (nameToPsiTypeName.put(propertyName, type) == null) {
                    val lookupItem = LookupElementBuilder.create(propertyName)
                    val propertyValue = property.value
                    // The icon comes from the property's value, so properties without a value get
                    // a plain lookup element.
                    lookupElements.add(if (propertyValue == null) lookupItem else lookupItem.withIcon(VariableView.getIcon(propertyValue)))
                  }
                }
              })
              true
            })
          }
        })
        .processed(Consumer<Boolean> { evaluateContext.releaseObjects() })
    }
  }
}
