/*
 * Places the visible Swing components of a GridLayout panel into a span grid, one cell each. It
 * wraps to a new row when the caller-owned column counter reaches layout.columns, so the counter's
 * starting value decides where the first component goes.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import java.awt.Component
import java.awt.GridLayout
import javax.swing.JComponent
import kotlin.jvm.internal.Ref

internal class BeJPanelGridLayoutToBeControlClosure3(
  private val components: List<Component>,
  private val currentCol: Ref.IntRef,
  private val layout: GridLayout,
  private val receiver: BeJPanel
) : (SpanGridBuilder) -> Unit {
  override fun invoke(verticalGrid: SpanGridBuilder) {
    for (component in components) {
      if (!component.isVisible) continue
      if (component !is JComponent) continue
      // Example: with 3 columns, a counter at 3 opens a new row and resets to 1, and the next two
      // components raise it to 2 and 3 in that row.
      if (currentCol.element == layout.columns) {
        currentCol.element = 1
        verticalGrid.newRowChild(
          columnSpan = 1,
          suppressGuard = false
        ) {
          toBeModel(
            component = component,
            trackSize = receiver.trackOptions,
            lifetime = receiver.lifetime
          )
        }
      } else {
        currentCol.element++
        verticalGrid.existingRowChild(
          columnSpan = 1
        ) {
          toBeModel(
            component = component,
            trackSize = receiver.trackOptions,
            lifetime = receiver.lifetime
          )
        }
      }
    }
  }
}
