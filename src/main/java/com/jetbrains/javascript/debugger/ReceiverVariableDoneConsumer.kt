/*
 * On a successful evaluation of this, adds one child named this, wrapping the evaluated value in a
 * variable view with the closure's context, and marks it as the last batch of children.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.frame.XValueChildrenList
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.ObsolescentConsumer
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.VariableView

internal class ReceiverVariableDoneConsumer(
  private val capturedNode: Obsolescent,
  obsolescent: Obsolescent,
  private val outer: JavaScriptDebuggerViewSupportComputeReceiverVariablePClosure,
) : ObsolescentConsumer<EvaluateResult>(obsolescent) {
  override fun consume(escaped: EvaluateResult) {
    outer.node.addChildren(XValueChildrenList.singleton(VariableView(VariableImpl("this", escaped.value), outer.context)), true)
  }
}
