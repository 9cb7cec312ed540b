package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.ui.bedsl.util.TreeSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ViewableList

/** What the actions of a table's toolbar work on: the selected item, the items and the table. */
data class TreeGridActionData<T : Any>(
  val resultProperty: IProperty<T>,
  val items: ViewableList<T>,
  val lifetime: Lifetime,
  val treeGrid: BeTreeGrid
)

/** A table with one column per name in [columnsAndSizes], each filling its share of the width. */
fun <T : Any> singleSelectionTable(
  resultProperty: IProperty<T>,
  items: ViewableList<T>,
  lifetime: Lifetime,
  columnsAndSizes: List<String>,
  id: String? = "",
  hasHeader: Boolean = true,
  presentLine: Lifetime.(T, ListNodeProperties) -> List<BeControl>
): BeTreeGrid {
  val columns = columnsAndSizes.map { BeColumnDefinition(it, BeUnitSize(BeSizingType.Fill)) }
  return singleSelectionTable(resultProperty, items, lifetime, id, TreeConfiguration(TreeSettings(hasHeader = hasHeader), columns), presentLine)
}

/** A table whose selected line is the item of [resultProperty]: selecting a line sets it, setting it selects the line. */
fun <T : Any> singleSelectionTable(
  resultProperty: IProperty<T>,
  items: ViewableList<T>,
  lifetime: Lifetime,
  id: String?,
  configuration: TreeConfiguration,
  presentLine: Lifetime.(T, ListNodeProperties) -> List<BeControl>
): BeTreeGrid = table(items, lifetime, configuration, id) { lt, item, properties ->
  properties.selected.value = item == resultProperty.value
  properties.selected.advise(lt) { selected -> if (selected && resultProperty.value != item) resultProperty.value = item }
  resultProperty.advise(lt) { value -> properties.selected.value = value == item }
  lt.presentLine(item, properties)
}
