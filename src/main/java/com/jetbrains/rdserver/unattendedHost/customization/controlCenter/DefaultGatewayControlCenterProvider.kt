package com.jetbrains.rdserver.unattendedHost.customization.controlCenter

import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.tabbedControl
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.PortForwardingGatewayTab
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab.GatewayControlCenterTabFilter
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab.OutputGatewayTab

/**
 * The host's control centre as a client shows it: a header with the product's name, version and icon, and under it the
 * tabs (output, port forwarding) that the tab filter lets through.
 */
class DefaultGatewayControlCenterProvider {
  companion object {
    /** The output tab, kept for the whole run so that output appended to it is shown whenever the tabs are. */
    val outputTab: OutputGatewayTab = OutputGatewayTab()

    fun getControl(lifetime: Lifetime, project: Project, additionalInfo: GatewayAdditionalInfo,
                   tabFilter: IPropertyView<GatewayControlCenterTabFilter>): BeControl {
      val tabsControlBuilder = Property<(VerticalGridBuilder.() -> Unit)>(DefaultGatewayControlCenterProviderCompanionGetControlTabsControlBuilderClosure)
      tabFilter.advise(lifetime, DefaultGatewayControlCenterProviderCompanionGetControlClosure(tabsControlBuilder, lifetime, project))
      return verticalGrid(DefaultGatewayControlCenterProviderCompanionGetControlClosure2(lifetime, additionalInfo, tabsControlBuilder))
    }

    fun getHeader(lifetime: Lifetime, additionalInfo: GatewayAdditionalInfo): BeControl =
      verticalGrid {
        row {
          horizontalGrid {
            column(DefaultGatewayControlCenterProviderCompanionGetHeaderClosure1x1x1x1(additionalInfo.productName, additionalInfo.ideVersion,
                                                                                       additionalInfo.productIcon))
            column(BeSizingType.Fill, code = DefaultGatewayControlCenterProviderCompanionGetHeaderClosure1x1x1x2)
          }
        }
      }

    fun getTabs(lifetime: Lifetime, project: Project, filter: GatewayControlCenterTabFilter): BeControl =
      tabbedControl {
        tab(ControlCenterTabIds.OUTPUT) { outputTab.getControl(lifetime, project) }
        if (filter.showPortForwarding) {
          tab(ControlCenterTabIds.PORT_FORWARDING) { PortForwardingGatewayTab().getControl(lifetime, project) }
        }
      }
  }
}

/** The ids of the control centre's tabs. */
internal object ControlCenterTabIds {
  const val OUTPUT = "output"
  const val PORT_FORWARDING = "portForwarding"
}
