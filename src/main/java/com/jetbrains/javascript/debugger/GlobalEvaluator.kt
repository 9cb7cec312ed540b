/*
 * Evaluates console expressions in the VM's global context and remembers object values printed to
 * the console, so that a later evaluation at the same console position returns the stored object
 * instead of asking the VM again. printAndStoreValueToInspect records each printed object's text
 * range in values, and evaluate looks ranges up by offset. Both methods lock on values while
 * touching it.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.testFramework.LightVirtualFile
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.javascript.debugger.scripts.VmScriptFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.getObjectValueDescription
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value

/**
 * The anonymous context reads vmConnection.vm on every access, and evaluateContext throws
 * IllegalStateException when the VM or its evaluate context is null; the message includes the VM
 * and its class name.
 */
class GlobalEvaluator(private val viewSupport: DebuggerViewSupport, private val vmConnection: VmConnection<*>) : ChromeEvaluator(object : VariableContext {
  override val evaluateContext: EvaluateContext
    get() {
      val vm = vmConnection.vm
      return vm?.evaluateContext ?: throw IllegalStateException("global evaluation context is null" +
                                                                  ", vm " + vm +
                                                                  ", vm class " + vm?.javaClass?.name)
    }

  override fun watchableAsEvaluationExpression(): Boolean = false

  override val viewSupport: DebuggerViewSupport
    get() = viewSupport

  override val vm: Vm?
    get() = vmConnection.vm
}) {
  // Maps console text ranges to a pair of the expression and the object; the description text
  // stands in when no expression was given.
  val values = SegmentList.SegmentListWithData<Pair<String, ObjectValue>>()

  fun printAndStoreValueToInspect(value: Value, expression: String?, contentType: ConsoleViewContentType) {
    val console = context.debugProcess.session.consoleView
    val valueString: String?
    if (value is ObjectValue) {
      valueString = getObjectValueDescription(value)
      synchronized (values) {
        // The size is read before the print further down, so the range covers the text about to be
        // written: with 100 characters already shown and a 12-character description, the range is
        // 100 to 112.
        val startOffset = console.contentSize
        values.add(Pair(expression ?: valueString, value), startOffset, startOffset + valueString.length)
      }
    }
    else {
      // Values that are not objects are printed but not stored, so they cannot be found again by
      // offset.
      valueString = value.valueString!!
    }

    console.print(valueString, contentType)
  }

  override fun evaluate(expression: String, expressionPosition: XSourcePosition?): Promise<EvaluateResult> {
    // Only positions in in-memory files that are not VM scripts use the stored values; a hit
    // returns the stored object without contacting the VM.
    if (expressionPosition != null && expressionPosition.file is LightVirtualFile && expressionPosition.file !is VmScriptFile) {
      val offset = expressionPosition.getOffset()
      val value: Pair<String, ObjectValue>? = synchronized(values, {
        values.getValueByOffset(offset)
      })
      if (value != null) {
        return resolvedPromise(EvaluateResult(value.second))
      }
    }

    return super.evaluate(expression, expressionPosition)
  }
}
