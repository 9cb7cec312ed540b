/*
 * Checks that converting an ExtendableTextField gives a BeTextBox whose left and right action
 * lists hold the field's extensions, split by isIconBeforeText, with their tooltips carried over.
 * A client's click on one of these buttons fires its BeUserAction, which runs the extension's
 * click runnable on the host.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.components.fields.ExtendableTextComponent
import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rdserver.PluginTest
import javax.swing.Icon
import kotlin.test.Test
import kotlin.test.assertEquals

/** The icons inside a host text field (browse, clear...) become the client text box's buttons and act on the host. */
class ExtendableTextFieldConverterTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  /**
   * A minimal extension with no icon; its side, tooltip and click action come from the
   * constructor.
   */
  private class Extension(private val before: Boolean, private val tip: String, private val onClick: Runnable?) : ExtendableTextComponent.Extension {
    override fun getIcon(hovered: Boolean): Icon? = null
    override fun isIconBeforeText() = before
    override fun getTooltip() = tip
    override fun getActionOnClick() = onClick
  }

  @Test
  fun `the field's extensions become buttons on their side and a click runs the extension`() {
    var browsed = 0
    val field = ExtendableTextField().apply {
      text = "/tmp"
      // Search goes before the text and has no action; Browse goes after it and counts its clicks.
      setExtensions(listOf(Extension(true, "Search", null), Extension(false, "Browse", Runnable { browsed++ })))
    }
    val box = field.toBeModel(TrackOptions(ClientAppSessionImpl(ClientId("guest-extendable-test"), ClientKind.GUEST)), lifetime) as BeTextBox
    assertEquals("/tmp", box.text.value)
    // Only Search, the extension placed before the text, lands in leftActions.
    assertEquals(listOf("Search"), box.leftActions.valueOrThrow.map { it.tooltip.value })
    val browse = box.rightActions.valueOrThrow.single() as BeButton
    assertEquals("Browse", browse.tooltip.value)

    (browse.action as BeUserAction).click.fire(Unit)
    assertEquals(1, browsed)
  }
}
