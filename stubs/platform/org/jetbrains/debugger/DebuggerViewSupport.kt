// Stand-in for the debugger library: what a language adds to the debugger's views.
package org.jetbrains.debugger

import com.intellij.util.ThreeState
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.intellij.xdebugger.frame.XNavigatable
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value
import javax.swing.Icon

/**
 * Holds what a language adds to the debugger's views. Every member except getMemberFilter has a
 * default, most giving null, false or their input unchanged, and the presentation defaults hand
 * off to VariableView's helpers.
 */
interface DebuggerViewSupport {
  val vm: Vm?
    get() = null

  fun getSourceInfo(script: Script?, frame: CallFrame): SourceInfo? = null

  fun getSourceInfo(functionName: String?, scriptUrl: String, line: Int, column: Int): SourceInfo? = null

  fun getSourceInfo(functionName: String?, script: Script, line: Int, column: Int): SourceInfo? = null

  fun propertyNamesToString(list: List<String>, quotedAware: Boolean): String = list.joinToString(".")

  fun computeObjectPresentation(value: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon) =
    VariableView.setObjectPresentation(value, icon, node)

  fun computeArrayPresentation(value: Value, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon) {
    VariableView.setArrayPresentation(value, context, icon, node)
  }

  fun createFrameEvaluator(frame: CallFrameView): com.intellij.xdebugger.evaluation.XDebuggerEvaluator = PromiseDebuggerEvaluator(frame)

  /** The members of an object a variables view shows. */
  fun getMemberFilter(context: VariableContext): Promise<MemberFilter>

  fun transformErrorOnGetUsedReferenceValue(value: Value?, error: String?): Value? = value

  fun isInLibraryContent(sourceInfo: SourceInfo, script: Script?): Boolean = false

  fun computeReceiverVariable(context: VariableContext, callFrame: CallFrame, node: XCompositeNode): Promise<*> {
    node.addChildren(com.intellij.xdebugger.frame.XValueChildrenList.EMPTY, true)
    return Promises.resolvedPromise<Any?>(null)
  }

  fun computeInlineDebuggerData(name: String, variable: Variable, context: VariableContext, callback: XInlineDebuggerDataCallback): ThreeState =
    ThreeState.UNSURE

  fun canNavigateToSource(variable: Variable, context: VariableContext): Boolean = false

  fun computeSourcePosition(name: String, value: Value?, variable: Variable, context: VariableContext, navigatable: XNavigatable) {
  }

  fun getValuePresentation(value: Value): XValuePresentation? = null
}
