/*
 * Builds the control centre with DefaultGatewayControlCenterProvider.getControl from fixed product
 * and version properties, an icon that draws nothing, and a tab filter set to
 * WITHOUT_PORT_FORWARDING. The root is a grid whose first child holds the header and second the
 * tabbed control. The header text joins the two properties with a space, and the filter leaves a
 * single tab.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab.GatewayControlCenterTabFilter
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon
import kotlin.test.assertEquals

/** The control centre shows the product and version in its header, and the tabs its filter lets through. */
class ControlCenterControlTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private object NoIcon : Icon {
    override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
    override fun getIconWidth() = 0
    override fun getIconHeight() = 0
  }

  /**
   * Assumes the control is a BeGrid with its items set; any other control fails the cast and stops
   * the test.
   */
  private val BeControl.children: List<BeControl> get() = (this as BeGrid).items.valueOrNull!!.map { it.content }

  @Test
  fun `header and the output tab, without port forwarding when the filter leaves it out`() {
    val info = GatewayAdditionalInfo(Property<Any?>("Editor"), Property<Any?>("2024.1"), NoIcon)
    val filter = Property(GatewayControlCenterTabFilter.WITHOUT_PORT_FORWARDING)
    val control = DefaultGatewayControlCenterProvider.getControl(lifetime, ProjectImpl(null, app.descriptor), info, filter)

    val (header, tabs) = control.children
    // The header grid has one child, itself a grid, whose first child is the BeHeader.
    val header1 = header.children.single().children.first() as BeHeader
    assertEquals("Editor 2024.1", header1.text.value)
    assertEquals(1, (tabs as BeTabbedControl).tabs.size)
  }
}
