/*
 * Receives the properties fetched for an object's presentation and passes them to
 * doSetObjectPresentation with the node, value and icon; the obsolescence marker given to the base
 * consumer lets a result for a discarded node be skipped.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.frame.XValueNode
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.ObsolescentConsumer
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.values.ObjectValue
import javax.swing.Icon

internal class JavaScriptDebuggerViewSupportComputeObjectPresentationInlinedDoneClosure(
  private val capturedNode: Obsolescent, obsolescent: Obsolescent, private val xNode: XValueNode,
  private val value: ObjectValue, private val icon: Icon
) : ObsolescentConsumer<List<Variable>>(obsolescent) {
  public override fun consume(properties: List<Variable>) {
    doSetObjectPresentation(xNode, properties, value, icon)
  }
}
