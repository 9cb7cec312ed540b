/*
 * When evaluating this fails, ends the node's children with an empty final batch, so the node
 * shows no receiver.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.frame.XValueChildrenList
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.ObsolescentConsumer

internal class ReceiverVariableRejectedConsumer(private val capturedNode: Obsolescent, obsolescent: Obsolescent, private val outer: JavaScriptDebuggerViewSupportComputeReceiverVariablePClosure) : ObsolescentConsumer<Throwable>(obsolescent) {
  override fun consume(error: Throwable) {
    outer.node.addChildren(XValueChildrenList.EMPTY, true)
  }
}
