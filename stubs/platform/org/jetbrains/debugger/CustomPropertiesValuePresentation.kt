// Stand-in for the debugger library: shows an object by its class name and the chosen properties, as "Class {a: 1, b: 2}".
package org.jetbrains.debugger

import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.debugger.values.ObjectValue

class CustomPropertiesValuePresentation(private val value: ObjectValue, private val properties: List<Variable>) : XValuePresentation() {
  override fun renderValue(renderer: XValueTextRenderer) {
    renderer.renderComment(value.getClassName())
    renderer.renderValue(properties.joinToString(", ", " {", "}") { it.name + ": " + (it.value?.valueString ?: "?") })
  }
}
