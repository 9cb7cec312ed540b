/*
 * Builds the control-centre tab for the controlling client's port forwarding and turns its rows
 * into real forwardings. getControl seeds a shared PortForwardingTabState with the client's user
 * ports, and the toolbar and action buttons read and edit that state's lists. Each change to the
 * list rebuilds every row under a fresh lifetime. save forwards rows through the per-client
 * manager under the tab's own label, and keeps isSaving set while it runs.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGridElement
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.predefinedBehaviorButton
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl
import com.jetbrains.rdserver.portForwarding.persist.ForwardedPortInfo
import com.jetbrains.rdserver.portForwarding.persist.persistPortInternal
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedReversePortUiData
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.getControllerSession

/**
 * The port forwarding tab of the host's control centre: the ports forwarded for the controlling client, one row each. Rows
 * are added pending; Apply forwards them (and stores the host ports forwarded), Cancel drops them.
 */
class PortForwardingGatewayTab {
  fun getControl(lifetime: Lifetime, project: Project): BeControl {
    val state = PortForwardingTabState()
    // The manager belongs to the controller session, so only the controlling client's forwardings
    // are shown and changed.
    val manager = PerClientPortForwardingManager.getInstance(getControllerSession(application))
    manager.addPortListener(lifetime, PortForwardingTabStateUpdater(lifetime, state))
    // Ports the IDE forwards for itself (TCP ports without USER_PORT_LABEL) are dropped. Each
    // remaining port becomes the row class that fits its configuration.
    state.addForwardedPorts(manager.getPorts().filterNot(ForwardedPortUtil::isNonUserTcpPort)
                              .map { ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, it) })
    // SequentialLifetimes gives each change its own lifetime and ends the previous one when the
    // next is taken.
    state.allForwardedPorts.advise(lifetime, ControlEventHandler(SequentialLifetimes(lifetime), state, lifetime))
    return verticalGrid {
      row(content = PortForwardingGatewayTabGetControlClosure2x1(this@PortForwardingGatewayTab, lifetime, project, state))
      row(content = PortForwardingGatewayTabGetControlClosure2x2(this@PortForwardingGatewayTab, lifetime, state))
    }
  }

  /** The project the tab's changes concern: the first open one. */
  fun tryGuessFocusedProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull()

  /** The buttons adding a row and the rows, each with a button removing it. */
  internal fun createPortForwardingToolbar(lifetime: Lifetime, project: Project, state: PortForwardingTabState): BeControl {
    // Takes the row's index in allForwardedPorts at the moment the rows were last rebuilt.
    val removePort = PortForwardingGatewayTabCreatePortForwardingToolbarClosure1x1(state, this)
    // Starts empty; its items are replaced whole on every change to the list.
    val rows = verticalGrid {}
    val rowLifetimes = SequentialLifetimes(lifetime)
    state.allForwardedPorts.advise(lifetime) {
      // Taking the next lifetime ends the previous rows' lifetime, so the old controls and their
      // Remove buttons stop working before the new rows are built.
      val rowsLifetime = rowLifetimes.next()
      // Every row is rebuilt, so the captured indexes match the current list. For example, after
      // row 0 of three is removed, the former row 2 is rebuilt with index 1.
      rows.items.set(state.allForwardedPorts.mapIndexed { index, data ->
        BeGridElement(horizontalGrid {
          // Every column of the enum is requested, and each control returned gets its own grid
          // column.
          data.asLineInTable(rowsLifetime, PortForwardingBackendControlCenterColumns.entries.toSet()).forEach { control -> column { control } }
          column { button("Remove", rowsLifetime) { removePort(index) } }
        }, BeUnitSize(BeSizingType.Fit))
      })
    }
    val forwardHostPort = "Forward Host Port"
    val forwardClientPort = "Forward Client Port"
    // The two closures take the same values in a different argument order: state, lifetime, text
    // here; lifetime, state, text below.
    val addDirect = PortForwardingGatewayTabCreateAddForwardingActionButtonsActionDirectForwardClosure(state, lifetime, forwardHostPort)
    val addReverse = PortForwardingGatewayTabCreateAddForwardingActionButtonsActionReverseForwardClosure(lifetime, state, forwardClientPort)
    return verticalGrid {
      row {
        horizontalGrid {
          // The action runs directly, with the project as its only data, through actionButton.
          column { actionButton(forwardHostPort, addDirect, lifetime, project) }
          column { actionButton(forwardClientPort, addReverse, lifetime, project) }
        }
      }
      row { rows }
    }
  }

  /** Cancel drops the pending rows, Apply forwards them. */
  internal fun createActionButtons(lifetime: Lifetime, state: PortForwardingTabState): BeControl {
    val cancelButton = predefinedBehaviorButton(label("Cancel"), lifetime, BeCommonBehavior.DIALOG_CANCEL_BUTTON) {
      // filter copies the matching rows first, so removing them does not change the list while it
      // is being iterated.
      state.allListsForForwardedPorts.forEach { list -> list.filter(PortForwardingGatewayTabCancelClosure1x1).forEach { list.remove(it) } }
    }
    val applyButton = predefinedBehaviorButton(label("Apply"), lifetime, BeCommonBehavior.DIALOG_ACCEPT_BUTTON,
                                               onClick = PortForwardingGatewayTabCreateActionButtonsApplyButtonClosure(lifetime, this, state))
    return horizontalGrid(init = PortForwardingGatewayTabCreateActionButtonsClosure(cancelButton, applyButton))
  }

  /**
   * Forwards the port of each pending row for the controlling client, with the row's name and description; a host port
   * forwarded is stored. A row whose port can't be forwarded shows why.
   */
  suspend fun save(tabState: PortForwardingTabState) {
    // The cast throws if the session's manager is not PerClientPortForwardingManagerImpl, which is
    // needed to reach tryForwardPort.
    val manager = PerClientPortForwardingManager.getInstance(getControllerSession(application)) as PerClientPortForwardingManagerImpl
    // The finally block clears this even if forwarding throws.
    tabState.isSaving = true
    try {
      // The same filter as Cancel is used, and the copy it makes means properties set on rows
      // inside the loop do not change what is iterated.
      for (data in tabState.allForwardedPorts.filter(PortForwardingGatewayTabCancelClosure1x1)) {
        // A row without a valid port number is skipped and keeps its current status.
        val portNumber = data.getPortToForwardOrNull() ?: continue
        // Only reverse rows go REVERSED. Exposed rows extend the direct row class, so they go
        // DIRECT.
        val direction = if (data is ForwardedReversePortUiData) PortDirectionType.REVERSED else PortDirectionType.DIRECT
        val attributes = object : ServerSocketPortAttributes {
          // With no valid preferred port, 0 is sent. For example, a counterpart text of "8080"
          // gives 8080, and an empty one gives 0.
          override val preferredPortNumber: Int = data.getPreferedServerSocketPortNumberOrNull() ?: 0
        }
        // The USER_PORT_LABEL label is what keeps this port out of isNonUserTcpPort, so it is
        // listed again when the tab is next built.
        when (val result = manager.tryForwardPort(portNumber, setOf(ForwardedPortUtil.USER_PORT_LABEL), direction, PortType.TCP, attributes,
                                                  SaveForwardingResult(data))) {
          is PortForwardingResult.Success -> {
            data.forwardedPortProperty.set(result.port)
            if (direction == PortDirectionType.DIRECT) {
              // Only the host-side port number, name and description are stored; the client's
              // counterpart port is not.
              persistPortInternal(ForwardedPortInfo(portNumber, data.nameProperty.value, data.descriptionProperty.value))
            }
          }
          is PortForwardingResult.Error -> data.statusProperty.status.set(PortForwardingStatus.Error(result.message))
        }
      }
    }
    finally {
      tabState.isSaving = false
    }
  }

  /**
   * Runs an AnAction outside any action system, with a hand-made event.
   */
  private fun actionButton(text: String, action: AnAction, lifetime: Lifetime, project: Project): BeControl =
    button(text, lifetime) {
      // Only the PROJECT key is answered; every other data key gets null.
      val context = DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }
      action.actionPerformed(AnActionEvent.createFromDataContext("PortForwardingTab", Presentation(), context))
    }
}
