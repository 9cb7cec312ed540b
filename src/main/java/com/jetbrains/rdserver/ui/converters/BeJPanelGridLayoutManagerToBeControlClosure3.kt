/*
 * Turns the components of a panel that uses a grid layout manager into span-grid children. It
 * walks the map's entries in key order, and each entry's list in the order its comparator gives.
 * The row and column cursors are Ref.IntRef objects shared with the caller, so their values
 * persist and end at the last placed cell. Gaps between placed cells are padded with filler
 * children.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.uiDesigner.core.GridConstraints
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import java.awt.Component
import java.util.SortedMap
import javax.swing.JComponent
import kotlin.jvm.internal.Ref

internal class BeJPanelGridLayoutManagerToBeControlClosure3(
  private val component2Constraint: SortedMap<Int, MutableList<Pair<Component, GridConstraints>>>,
  private val currentRow: Ref.IntRef,
  private val currentColumn: Ref.IntRef,
  private val rows: IntArray,
  private val receiver: BeJPanel
) : (SpanGridBuilder) -> Unit {
  override fun invoke(verticalGrid: SpanGridBuilder) {
    for (entry in component2Constraint.entries) {
      for ((component, constraint) in entry.value.sortedWith(BeJPanelGridLayoutManagerToBeControlInvokeLambdaInlinedSortedByClosure3x2x1())) {
        if (!component.isVisible) continue
        if (component !is JComponent) continue
        var newRow = false
        // A row greater than the row cursor starts a new grid row, and the column cursor resets so
        // that gaps are measured from column 0.
        if (constraint.row > currentRow.element) {
          newRow = true
          currentColumn.element = 0
        }
        // constraint.row must be a valid index into rows; a non-positive entry makes the row fit
        // its content, and a positive one makes it fill.
        val verticalBeSizingType = if (rows[constraint.row] <= 0) BeSizingType.Fit else BeSizingType.Fill
        // fills the columns between the last placed component and this one
        if (constraint.column > currentColumn.element) {
          // Example: if the previous cell ended at column 1 and this one starts at 3, the filler
          // spans 2 columns.
          val columnSpan = constraint.column - currentColumn.element
          // When the filler opens the row, newRow is cleared so that the component itself joins
          // that row instead of opening another one.
          if (newRow) {
            verticalGrid.newRowChild(
              verticalBeSizingType,
              BeSizingType.Fill,
              columnSpan,
              bindings = BeJPanelGridLayoutManagerToBeControlClosure3x1x2x1
            )
            newRow = false
          } else {
            verticalGrid.existingRowChild(
              BeSizingType.Fill,
              columnSpan,
              bindings = BeJPanelGridLayoutManagerToBeControlClosure3x1x2x2
            )
          }
        }
        val horizontalBeSizingType = when {
          constraint.colSpan != 1 -> BeSizingType.Fill
          receiver.shouldFill(
            fill = constraint.fill,
            hSizePolicy = constraint.hSizePolicy,
            isHorizontal = false
          ) -> BeSizingType.Fill
          else -> BeSizingType.Fit
        }
        val child = toBeModel(
          component = component,
          trackSize = receiver.trackOptions,
          lifetime = receiver.lifetime
        )
        val sizedChild = receiver.withSizeConstraints(
          beControl = child,
          constraint = constraint
        )
        if (newRow) {
          verticalGrid.newRowChild(
            verticalBeSizingType,
            horizontalBeSizingType,
            constraint.colSpan,
            constraint.rowSpan,
            false,
            BeJPanelGridLayoutManagerToBeControlClosure3x1x2x3(sizedChild)
          )
        } else {
          verticalGrid.existingRowChild(
            horizontalBeSizingType,
            constraint.colSpan,
            constraint.rowSpan,
            bindings = BeJPanelGridLayoutManagerToBeControlClosure3x1x2x4(sizedChild)
          )
        }
        // The column cursor now points just past this cell, so column 2 with colSpan 3 gives 5 for
        // the next gap check.
        currentColumn.element = constraint.column + constraint.colSpan
        currentRow.element = constraint.row
      }
    }
  }
}
