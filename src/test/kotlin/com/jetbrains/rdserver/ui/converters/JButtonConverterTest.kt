package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.JButton
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull

/**
 * A client's click on a converted button presses the host's button as that client's interaction; the synthetic
 * mouse click that follows ends in ComponentConverterUtil, whose packed string table is empty in this commit.
 */
class JButtonConverterTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  @Test
  fun `the click runs the button's action as the client's interaction`() {
    val session = ClientAppSessionImpl(ClientId("guest-button-test"), ClientKind.GUEST)
    val markers = ArrayList<Any?>()
    val button = JButton("Apply").apply { addActionListener { markers.add(BackendFeelLuckyUiHelper.getInstance(session).currentMarker) } }
    val model = JButtonConverter().convert(button, TrackOptions(session), lifetime) as BeButton
    button.text = "Apply all"
    assertEquals("Apply all", (model.content as BeLabel).text.value)

    assertFailsWith<ExceptionInInitializerError> { (model.action as BeUserAction).click.fire(Unit) }
    assertNotNull(markers.single())
  }
}
