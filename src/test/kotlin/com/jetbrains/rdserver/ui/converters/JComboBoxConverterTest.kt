/*
 * Checks two converters for a guest. A JComboBox becomes a BeComboBox whose labels follow the
 * host's model and whose selection is kept the same on both sides. A HyperlinkLabel becomes a
 * BeLink whose click runs the label's hyperlink listeners, while BackendClientComponentHost
 * reports the client's bounds for the label.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.HyperlinkLabel
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.screenPositionModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import java.awt.Rectangle
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox
import kotlin.test.Test
import kotlin.test.assertEquals

/** Combo boxes and link labels of a host dialog as the client sees and uses them. */
class JComboBoxConverterTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private val trackOptions = TrackOptions(ClientAppSessionImpl(ClientId("guest-combo-test"), ClientKind.GUEST))

  /**
   * Reads the text of each item's label, in order.
   */
  private fun BeComboBox.texts() = values.map { (it as BeLabel).text.value }

  @Test
  fun `the client's combo box follows the host's items and its choice selects on the host`() {
    val model = DefaultComboBoxModel(arrayOf("UTF-8", "ISO-8859-1"))
    val combo = JComboBox(model)
    val beCombo = combo.toBeModel(trackOptions, lifetime) as BeComboBox
    assertEquals(listOf("UTF-8", "ISO-8859-1"), beCombo.texts())

    // An item added to the Swing model after conversion appears on the client.
    model.addElement("US-ASCII")
    assertEquals(listOf("UTF-8", "ISO-8859-1", "US-ASCII"), beCombo.texts())

    // Selecting the client's third item selects "US-ASCII" on the host. Choosing index 1 on the
    // host moves the client's index to 1.
    beCombo.selectedItem.set(beCombo.values[2])
    assertEquals("US-ASCII", combo.selectedItem)
    combo.selectedIndex = 1
    assertEquals(1, beCombo.selectedIndex.value)
  }

  @Test
  fun `a client's click on a link follows it on the host at the client's bounds`() {
    val label = HyperlinkLabel("Configure")
    val seen = ArrayList<Rectangle?>()
    // The listener records the screen bounds the host reports for the label while the link is
    // followed.
    label.addHyperlinkListener { seen.add(BackendClientComponentHost.getInstance().getScreenBounds(label)) }
    val link = label.toBeModel(trackOptions, lifetime) as BeLink

    // The client's bounds are set first, so the listener sees them during the click.
    link.screenPositionModel.clientBounds.set(RectangleModel(1, 2, 3, 4))
    link.action.click.fire(Unit)
    assertEquals(listOf<Rectangle?>(Rectangle(1, 2, 3, 4)), seen)
  }
}
