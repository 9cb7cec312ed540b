/*
 * Lays out one progress row in a horizontal grid, left to right: a column built from the label
 * string, a Fill-sized column, an optional value text column, and a percentage label column.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.HorizontalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

internal class PerformanceControlUtilsCreateProgressRowClosure1x1(
  private val value: Property<String>?,
  private val label: String,
  private val id: String,
  private val lifetime: Lifetime,
  private val percentage: Property<String>,
) : (HorizontalGridBuilder) -> Unit {
  public override fun invoke(horizontalGrid: HorizontalGridBuilder) {
    val valueProperty = value
    horizontalGrid.column(code = PerformanceControlUtilsCreateProgressRowClosure1x1x1(label))
    // Fill sizing makes this column take the spare width, which pushes the value and percentage
    // columns to the right edge.
    horizontalGrid.column(BeSizingType.Fill, code = PerformanceControlUtilsCreateProgressRowClosure1x1x2)
    // The value column is only shown when a value property is supplied
    if (valueProperty != null) {
      horizontalGrid.column(code = RichTextControlFactory(id, valueProperty, lifetime))
    }
    // Added whether or not a value is given, so a row with a null value still has three columns
    // and the percentage always comes last.
    horizontalGrid.column(code = PercentageLabelFactory(percentage, lifetime, id))
  }
}
