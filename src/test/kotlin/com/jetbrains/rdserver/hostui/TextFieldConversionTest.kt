/*
 * Converts a JTextField into a BeTextBox with toBeModel and checks the binding in both directions
 * for the current session. The beforeModelChange hook in TrackOptions records each client edit, so
 * the test can count how often a change from the client passes through it. The lifetime given to
 * toBeModel bounds how long the field is followed.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import org.junit.jupiter.api.Test
import javax.swing.JTextField
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

class TextFieldConversionTest : PluginTest(::hostUiApplication) {
  private val session = ClientSessionsUtil.getCurrentSession(app)

  @Test
  fun `a text field becomes a text box that the host's and the client's typing both reach, once`() {
    val field = JTextField("host")
    val calls = ArrayList<String>()
    val lifetime = LifetimeDefinition()
    val box = assertIs<BeTextBox>(field.toBeModel(TrackOptions(session, beforeModelChange = { calls += "before" }), lifetime))
    assertEquals("host", box.text.value)

    field.text = "typed on the host"
    assertEquals("typed on the host", box.text.value)
    assertTrue(calls.isEmpty(), "a host-side change is not applied back to the field")

    // A client edit passes through beforeModelChange once and is written into the field. The
    // field's own change event must not count a second time.
    box.text.set("typed by the client")
    assertEquals("typed by the client", field.text)
    assertEquals(listOf("before"), calls, "the field's echo of the client's text does not re-enter")

    // The field's editability appears, inverted, as the box's readonly setting.
    field.isEditable = false
    assertTrue(box.settings.readonly.value)

    // Ending the lifetime stops updates from field to box, so the box keeps the client's last
    // text.
    lifetime.terminate()
    field.text = "not followed"
    assertEquals("typed by the client", box.text.value)
  }
}
