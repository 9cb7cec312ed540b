// Stand-in for the debugger library: a variable shown in the debugger's trees, and the context of its members.
package org.jetbrains.debugger

import com.intellij.icons.AllIcons
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.XNamedValue
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType
import javax.swing.Icon

/**
 * Shows a variable in the debugger's trees and serves as the context of its members, taking
 * evaluation, view support and VM from its parent context. Its evaluation expression joins the
 * names along a chain of VariableView contexts with dots. Objects and arrays are presented through
 * the view support, and other values show their text.
 */
class VariableView(val variable: Variable, private val context: VariableContext) : XNamedValue(variable.name), VariableContext {
  val value: Value?
    get() = variable.value

  override val evaluateContext: EvaluateContext
    get() = context.evaluateContext

  override val viewSupport: DebuggerViewSupport
    get() = context.viewSupport

  override val parent: VariableContext
    get() = context

  override val vm: Vm?
    get() = context.vm

  /** The expression that gives this variable again: its name, after its parent's. */
  override fun getEvaluationExpression(): String? {
    if (!context.watchableAsEvaluationExpression()) return null
    val parentName = (context as? VariableView)?.getEvaluationExpression()
    return if (parentName == null) variable.name else "$parentName.${variable.name}"
  }

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    val value = value
    val icon = if (value == null) AllIcons.Debugger.Value else getIcon(value)
    when {
      value is ObjectValue -> viewSupport.computeObjectPresentation(value, variable, context, node, icon)
      value != null && value.type == ValueType.ARRAY -> viewSupport.computeArrayPresentation(value, variable, context, node, icon)
      else -> node.setPresentation(icon, null, value?.valueString ?: "", false)
    }
  }

  companion object {
    @JvmStatic
    fun setObjectPresentation(value: ObjectValue, icon: Icon, node: XValueNode) {
      node.setPresentation(icon, value.className ?: "Object", value.valueString ?: "", true)
    }

    @JvmStatic
    fun setArrayPresentation(value: Value, context: VariableContext, icon: Icon, node: XValueNode) {
      node.setPresentation(icon, "Array", value.valueString ?: "", true)
    }

    @JvmStatic
    fun getIcon(value: Value): Icon = when (value.type) {
      ValueType.FUNCTION -> AllIcons.Nodes.Function
      ValueType.ARRAY -> AllIcons.Debugger.Db_array
      else -> if (value is ObjectValue) AllIcons.Debugger.Value else AllIcons.Debugger.Db_primitive
    }
  }
}
