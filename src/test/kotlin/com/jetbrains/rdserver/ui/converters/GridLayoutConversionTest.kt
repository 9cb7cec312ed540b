/*
 * Checks that a GridLayout panel converted for a guest becomes a span grid of rows holding one
 * single-column cell per column.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.ui.bedsl.dsl.spanGrid
import com.jetbrains.rdserver.PluginTest
import java.awt.GridLayout
import javax.swing.JLabel
import kotlin.jvm.internal.Ref
import kotlin.test.Test
import kotlin.test.assertEquals

class GridLayoutConversionTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  @Test
  fun `each row of a grid layout holds one single-column cell per column`() {
    val panel = BeJPanel(TrackOptions(ClientAppSessionImpl(ClientId("guest-grid-test"), ClientKind.GUEST)), lifetime)
    val labels = List(6) { JLabel("$it") }
    // GridLayout(0, 2, 4, 8) means as many rows as needed and two columns, so the six labels fill
    // three rows; the IntRef starts at 0.
    val grid = spanGrid(BeJPanelGridLayoutToBeControlClosure3(labels, Ref.IntRef(), GridLayout(0, 2, 4, 8), panel))
    val spans = grid.items.valueOrThrow.map { row -> row.content.valueOrThrow.map { it.columnSpan } }
    // Three rows, each with two cells of span 1.
    assertEquals(listOf(listOf(1, 1), listOf(1, 1), listOf(1, 1)), spans)
  }
}
