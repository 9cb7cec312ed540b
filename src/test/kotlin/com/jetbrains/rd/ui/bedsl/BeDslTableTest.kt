/*
 * Checks that a single-selection table built over a ViewableList of ports keeps its line selection
 * and a chosen Property in step as either changes. It also checks that removing a duplicate item
 * drops the right line.
 */
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.singleSelectionTableWithToolbar
import com.jetbrains.rd.ui.bedsl.extensions.getExtended
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ui.bedsl.dsl.TreeGridActionData
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertSame

/** The host builds a table of ports with the control DSL; its selected line and the chosen port follow each other. */
class BeDslTableTest {
  @Test
  fun `a single selection table keeps its selected line and the chosen item in step`() {
    val lifetime = LifetimeDefinition()
    val ports = ViewableList<String>().apply { addAll(listOf("8080", "5005")) }
    val chosen = Property("5005")

    // The lambda gives each line one label cell for the single "Port" column.
    val toolbar = singleSelectionTableWithToolbar(chosen, ports, lifetime, listOf("Port")) { port, _ -> listOf(label(port)) }
    val table = assertIs<BeTreeGrid>(toolbar.content)
    assertSame(table, toolbar.getExtended<TreeGridActionData<*>>("ToolbarTableActionData")!!.treeGrid)
    // Re-reads the grid's children on each call, so it sees lines added or removed since the last
    // call.
    fun lines() = table.fakeRoot.children.map { it as BeTreeGridLine }
    // "5005" is the second port, so only the second line starts selected.
    assertEquals(listOf(false, true), lines().map { it.isSelected.value })

    lines()[0].isSelected.value = true
    assertEquals("8080", chosen.value)

    // The new port gets its own line first. Choosing it then moves the selection there and clears
    // the others.
    ports.add("9000")
    chosen.value = "9000"
    assertEquals(listOf(false, false, true), lines().map { it.isSelected.value })

    ports.remove("8080")
    assertEquals(2, lines().size)
    lifetime.terminate()
  }

  @Test
  fun `removing the later of two equal items drops its own line`() {
    val lifetime = LifetimeDefinition()
    val ports = ViewableList<String>().apply { addAll(listOf("8080", "5005", "8080")) }
    val toolbar = singleSelectionTableWithToolbar(Property("5005"), ports, lifetime, listOf("Port")) { port, _ -> listOf(label(port)) }
    val table = assertIs<BeTreeGrid>(toolbar.content)

    // Removing index 2 drops the second "8080". Had the first one's line gone instead, the flags
    // would read [true, false] with 5005 first.
    ports.removeAt(2)
    assertEquals(listOf(false, true), table.fakeRoot.children.map { (it as BeTreeGridLine).isSelected.value })
    lifetime.terminate()
  }
}
