/*
 * Checks how toBeModel turns Swing components into UI automation models for the current session. A
 * JPanel becomes a BeGrid of child models, a JLabel a BeLabel, a JCheckBox a BeCheckbox, and a
 * button a BeButton whose BeUserAction click the test fires as a client press. While the
 * conversion's lifetime is alive, changes in the Swing tree reach the models; once it ends, none
 * do. TrackOptions runs client-driven actions between beforeModelChange and afterModelChange, or
 * drops them when modelChangeTrack is false.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.ui.InplaceButton
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.junit.jupiter.api.Test
import java.awt.EventQueue
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JPanel
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs

class UiConversionTest : PluginTest(::hostUiApplication) {
  private val session = ClientSessionsUtil.getCurrentSession(app)

  /**
   * Reads the grid's current items and unwraps each one to its content model. It fails if the
   * items property holds no value.
   */
  private fun BeGrid.children() = items.valueOrThrow.map { it.content }

  @Test
  fun `a Swing panel becomes a grid that follows the panel and passes the client's clicks back`() {
    var clicks = 0
    val label = JLabel("Name")
    val button = JButton("OK").apply { addActionListener { clicks++ } }
    val panel = JPanel().apply { add(label); add(button) }
    val lifetime = LifetimeDefinition()
    val grid = assertIs<BeGrid>(panel.toBeModel(TrackOptions(session), lifetime))

    // Children come in the panel's add order, so the label is first and the button second.
    val (labelModel, buttonModel) = grid.children()
    assertEquals("Name", assertIs<BeLabel>(labelModel).text.value)
    label.text = "Full name"
    assertEquals("Full name", labelModel.text.value)

    (assertIs<BeButton>(buttonModel).action as BeUserAction).click.fire(Unit)
    assertEquals(1, clicks)
    button.isEnabled = false
    assertFalse(buttonModel.enabled.value)
    label.isVisible = false
    EventQueue.invokeAndWait {} // AWT delivers the hide event on its event thread
    assertEquals(ControlVisibility.Hidden, labelModel.visible.valueOrNull)

    // A component added after conversion shows up as a new last item in the grid.
    panel.add(JCheckBox("Remember me"))
    assertIs<BeCheckbox>(grid.children().last())

    // After termination, neither the label's text nor the panel's children are followed. The label
    // model keeps Full name and the grid stays at three items.
    lifetime.terminate()
    label.text = "Changed later"
    panel.add(JLabel("Not followed"))
    assertEquals("Full name", labelModel.text.value)
    assertEquals(3, grid.children().size)
  }

  @Test
  fun `client edits pass through the track options and stop when tracking is off`() {
    val calls = ArrayList<String>()
    val button = JButton("Run").apply { addActionListener { calls += "click" } }
    val tracked = TrackOptions(session, beforeModelChange = { calls += "before" }, afterModelChange = { calls += "after" })
    ((button.toBeModel(tracked, LifetimeDefinition()) as BeButton).action as BeUserAction).click.fire(Unit)
    // A tracked client click runs in this order: the before hook, then the Swing listener, then
    // the after hook.
    assertEquals(listOf("before", "click", "after"), calls)

    calls.clear()
    ((button.toBeModel(TrackOptions(session, modelChangeTrack = false), LifetimeDefinition()) as BeButton).action as BeUserAction).click.fire(Unit)
    assertEquals(emptyList(), calls)
  }

  @Test
  fun `an icon button is pressed by the client's click only while it is enabled`() {
    var presses = 0
    // The button is disabled before conversion, so the first client click must be ignored.
    val button = InplaceButton("Clear", null) { presses++ }.apply { isEnabled = false }
    val model = button.toBeModel(TrackOptions(session), LifetimeDefinition()) as BeButton
    val click = (model.action as BeUserAction).click
    assertFalse(button.isEnabled, "converting keeps the button's state")
    click.fire(Unit)
    assertEquals(0, presses)
    // Enabling the button later lets the same click signal press it. The button's state is
    // therefore checked when the click arrives, not at conversion.
    button.isEnabled = true
    click.fire(Unit)
    assertEquals(1, presses)
  }
}
