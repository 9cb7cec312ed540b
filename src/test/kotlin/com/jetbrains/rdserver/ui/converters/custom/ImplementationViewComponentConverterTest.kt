/*
 * Builds an ImplementationViewComponent with one label in its single-entry panel and one in its
 * viewing panel, converts it with toBeModel for a guest session, and checks that the control tree
 * yields both label texts, the header first.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeInsight.hint.ImplementationViewComponent
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JLabel
import kotlin.test.Test
import kotlin.test.assertEquals

/** The implementations popup for a client: the implementation's header above its text. */
class ImplementationViewComponentConverterTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  /**
   * Collects label texts depth first: a BeGrid adds its items' contents in item order and a
   * BeStyleControl adds its wrapped content, so the list follows the tree's order; any other
   * control kind adds nothing.
   */
  private fun BeControl.labels(): List<String> = when (this) {
    is BeLabel -> listOf(text.value)
    is BeGrid -> items.valueOrThrow.flatMap { it.content.labels() }
    is BeStyleControl -> content.labels()
    else -> emptyList()
  }

  @Test
  fun `the header and the text of the shown implementation reach the client`() {
    val view = ImplementationViewComponent()
    view.singleEntryPanel.add(JLabel("Foo.kt"))
    view.viewingPanel.add(JLabel("class Foo"))
    // The guest app session in TrackOptions is what the conversion tracks under; the test's
    // lifetime bounds the resulting model.
    val model = view.toBeModel(TrackOptions(ClientAppSessionImpl(ClientId("guest-impl-test"), ClientKind.GUEST)), lifetime)
    assertEquals(listOf("Foo.kt", "class Foo"), model.labels())
  }
}
