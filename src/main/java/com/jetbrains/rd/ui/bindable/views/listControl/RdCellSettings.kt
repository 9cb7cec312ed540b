package com.jetbrains.rd.ui.bindable.views.listControl

/**
 * How a cell of a list, tree or table is painted: enabled, selected, focused; [isOpaque] when the cell paints its own
 * background (table cells do); [isEditor] for the component of a cell being edited; [highlight] keeps the selection
 * colour painted; [row] and [column] are -1 outside a table.
 */
data class RdCellSettings(
  val isEnabled: Boolean,
  val isSelected: Boolean,
  val hasFocus: Boolean,
  val isOpaque: Boolean,
  val isEditor: Boolean,
  val highlight: Boolean = false,
  val row: Int = -1,
  val column: Int = -1
)

/** The same settings, painting the background or not. */
fun RdCellSettings.withOpacity(opaque: Boolean): RdCellSettings = copy(isOpaque = opaque)
