package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGridColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpanColumnElement
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeSpanRowElement
import com.jetbrains.ide.model.uiautomation.BeTab
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.GridOrientation

/** Receiver of a grid block: collects the grid's cells in order. */
@ModelDSL
abstract class GridBuilder internal constructor() {
  internal val elements = mutableListOf<BeGridElement>()

  protected fun add(size: BeSizingType, alignment: BeAlignment, content: BeControl) {
    elements.add(BeGridElement(content, BeUnitSize(size), alignment))
  }
}

/** Fills a horizontal grid column by column. */
class HorizontalGridBuilder internal constructor() : GridBuilder() {
  fun column(size: BeSizingType = BeSizingType.Fit, alignment: BeAlignment = BeAlignment.Stretch, code: () -> BeControl) =
    add(size, alignment, code())

  fun column(columnBuilder: () -> BeControl) = column(BeSizingType.Fit, BeAlignment.Stretch, columnBuilder)
}

/** Fills a vertical grid row by row. */
class VerticalGridBuilder internal constructor() : GridBuilder() {
  fun row(size: BeSizingType = BeSizingType.Fit, alignment: BeAlignment = BeAlignment.Stretch, content: () -> BeControl) =
    add(size, alignment, content())

  fun row(content: () -> BeControl) = row(BeSizingType.Fit, BeAlignment.Stretch, content)
}

private fun grid(orientation: GridOrientation, margin: BeMarginType, elements: List<BeGridElement>): BeGrid =
  BeGrid(orientation, margin).apply {
    beInit()
    items.set(elements)
  }

fun horizontalGrid(init: HorizontalGridBuilder.() -> Unit): BeGrid = horizontalGrid(BeMarginType.DefaultIntercellSpacing, init)

fun horizontalGrid(margin: BeMarginType, init: HorizontalGridBuilder.() -> Unit): BeGrid =
  grid(GridOrientation.Horizontal, margin, HorizontalGridBuilder().apply(init).elements)

fun verticalGrid(init: VerticalGridBuilder.() -> Unit): BeGrid = verticalGrid(BeMarginType.DefaultIntercellSpacing, init)

fun verticalGrid(margin: BeMarginType, init: VerticalGridBuilder.() -> Unit): BeGrid =
  grid(GridOrientation.Vertical, margin, VerticalGridBuilder().apply(init).elements)

/** Makes [control] the grid's only cell, filling the grid. */
fun BeGrid.setElement(control: BeControl, size: BeSizingType = BeSizingType.Fill) {
  items.set(listOf(BeGridElement(control, BeUnitSize(size))))
}

/**
 * Fills a grid whose cells may span several columns, row by row: [newRowChild] starts a row with its first cell,
 * [existingRowChild] adds a cell to the current row. A cell that does not fill stays at its natural size.
 */
@ModelDSL
class SpanGridBuilder internal constructor() {
  private class Row(val size: BeSizingType, val cells: MutableList<Pair<BeSpanColumnElement, BeSizingType>> = mutableListOf())

  private val rows = mutableListOf<Row>()

  fun newRowChild(rowSizingOption: BeSizingType?, columnSizingOption: BeSizingType, columnSpan: Int = 1, vIndex: Int = 1,
                  fill: Boolean = true, bindings: () -> BeControl) {
    rows.add(Row(rowSizingOption ?: BeSizingType.Fit))
    existingRowChild(columnSizingOption, columnSpan, vIndex, fill, bindings)
  }

  /** Starts a row with its first cell; [suppressGuard] is taken for callers that turn a span check off: this builder has none. */
  fun newRowChild(rowSizingOption: BeSizingType? = null, columnSizingOption: BeSizingType = BeSizingType.Fit, columnSpan: Int = 1,
                  suppressGuard: Boolean, bindings: () -> BeControl) =
    newRowChild(rowSizingOption, columnSizingOption, columnSpan, 1, true, bindings)

  fun existingRowChild(columnSizingOption: BeSizingType = BeSizingType.Fit, columnSpan: Int = 1, vIndex: Int = 1, fill: Boolean = true,
                       bindings: () -> BeControl) {
    if (rows.isEmpty()) rows.add(Row(BeSizingType.Fit))
    val element = BeGridElement(bindings(), BeUnitSize(columnSizingOption), if (fill) BeAlignment.Stretch else BeAlignment.Default)
    rows.last().cells.add(BeSpanColumnElement(element, columnSpan) to columnSizingOption)
  }

  /** Columns: as many as the widest row spans; a column fills when any single-column cell in it fills. */
  internal fun build(): BeSpanGrid {
    val count = rows.maxOfOrNull { row -> row.cells.sumOf { it.first.columnSpan } } ?: 0
    val sizes = MutableList(count) { BeSizingType.Fit }
    for (row in rows) {
      var column = 0
      for ((cell, size) in row.cells) {
        if (cell.columnSpan == 1 && size == BeSizingType.Fill) sizes[column] = BeSizingType.Fill
        column += cell.columnSpan
      }
    }
    return BeSpanGrid(sizes.map { BeGridColumnDefinition(BeUnitSize(it)) }).apply {
      beInit()
      items.set(rows.map { row -> BeSpanRowElement(BeUnitSize(row.size)).apply { content.set(row.cells.map { it.first }) } })
    }
  }
}

fun spanGrid(init: SpanGridBuilder.() -> Unit): BeSpanGrid = SpanGridBuilder().apply(init).build()

/** Fills a tabbed control tab by tab. */
@ModelDSL
class TabBuilder internal constructor(val tabbedControl: BeTabbedControl) {
  fun tab(id: String? = "", content: () -> BeControl) {
    tabbedControl.tabs.add(BeTab(content()).apply { beInit(id) })
  }
}

fun tabbedControl(id: String? = "", init: TabBuilder.() -> Unit): BeTabbedControl =
  BeTabbedControl().apply {
    beInit(id)
    TabBuilder(this).init()
  }
