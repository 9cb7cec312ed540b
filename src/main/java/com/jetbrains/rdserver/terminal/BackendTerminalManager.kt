/*
 * Shares backend terminal tabs with remote client sessions of a project. Sharing a widget waits
 * for its BackendTtyConnector, stores the session id, sets the connector's shared flag, refreshes
 * the tab's icon and title, and binds the widget to each current remote session's
 * BackendTerminalHost under that session's client id. Stopping clears the flag and unbinds every
 * remote session the same way. The tab presentation depends on both the shared flag and whether
 * the project has guests.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.codeWithMe.ClientId
import com.intellij.concurrency.client.ClientIdPropagation
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.terminal.JBTerminalWidget
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.noReenter
import com.jetbrains.rdserver.CodeWithMePluginBundle
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

@Service(Service.Level.PROJECT)
class BackendTerminalManager(private val project: Project) {
  /**
   * Lock object passed to noReenter in createNewSharedTerminal, guarding shell widget creation and
   * sharing.
   */
  val terminalCreationInProcess = Object()

  companion object {
    fun getInstance(project: Project): BackendTerminalManager = project.getService(BackendTerminalManager::class.java)

    // The notification lives under a child of the given disposable, so the close button disposes
    // only the notification. The connector must be a BackendTtyConnector, or the cast throws. The
    // closure watching the shared flag gets the notification's disposable and is advised for the
    // connector's lifetime.
    fun addShareTerminalLabel(widget: TerminalWidget, disposable: Disposable) {
      val terminalDisposable = Disposer.newDisposable(disposable)
      val warningPanel = EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
      warningPanel.setText(CodeWithMePluginBundle.message("terminal.share.terminals.label"))
      warningPanel.setCloseAction { Disposer.dispose(terminalDisposable) }
      widget.addNotification(warningPanel, terminalDisposable)

      widget.ttyConnectorAccessor.executeWithTtyConnector { connector ->
        val connector = connector as BackendTtyConnector
        connector.shared.advise(connector.lifetime, BackendTerminalManagerCompanionAddShareTerminalLabelClosure2x1(terminalDisposable))
      }
    }

    // Joins the local client id value, '#', and a counter kept in the companion, so the counter is
    // shared by every project. Successive calls end in #0, #1, #2.
    fun createSessionId(): String {
      return "${ClientId.localId.value}#${nextSessionIdIndex++}"
    }

    private var nextSessionIdIndex = 0
  }

  /**
   * Creates a new shell tab through the terminal tool window manager and shares it right away
   * under the given session id.
   */
  fun createNewSharedTerminal(sessionId: String, @Nls sessionName: String?) {
    noReenter(terminalCreationInProcess) {
      val widget = TerminalToolWindowManager.getInstance(project).createShellWidget(null, sessionName, true, false)
      shareTerminal(widget, sessionId)
    }
  }

  /**
   * The body runs once the widget's connector is available. Connectors of any other type are
   * ignored. Only sessions that are remote at this moment are bound. A session that joins later is
   * bound through connectClientToAllSharedTerminals.
   */
  fun shareTerminal(widget: TerminalWidget, sessionId: String) {
    widget.ttyConnectorAccessor.executeWithTtyConnector { connector ->
      if (connector !is BackendTtyConnector) return@executeWithTtyConnector

      connector.sessionId = sessionId
      updateTerminalSharingState(widget, true)

      val sessionsManager = project.service<ClientSessionsManager>()
      for (session in sessionsManager.getSessions(ClientKind.REMOTE) as List<ClientProjectSession>) {
        withClientIdPropagation(session) {
          bindSession(session, widget, connector)
        }
      }
    }

  }

  @Deprecated("Use shareTerminal(TerminalWidget, String) instead", ReplaceWith("shareTerminal(widget.asNewWidget(), sessionId)"))
  @ApiStatus.ScheduledForRemoval
  fun shareTerminal(widget: ShellTerminalWidget, sessionId: String) {
    shareTerminal(widget.asNewWidget(), sessionId)
  }

  /**
   * Mirrors shareTerminal: it clears the shared flag and presentation, then unbinds the connector
   * from each current remote session.
   */
  fun stopSharingTerminal(widget: TerminalWidget) {
    widget.ttyConnectorAccessor.executeWithTtyConnector { connector ->
      if (connector !is BackendTtyConnector) return@executeWithTtyConnector

      updateTerminalSharingState(widget, false)

      val sessionsManager = project.service<ClientSessionsManager>()
      for (session in sessionsManager.getSessions(ClientKind.REMOTE) as List<ClientProjectSession>) {
        withClientIdPropagation(session) {
          unbindSession(session, connector)
        }
      }
    }
  }

  fun connectClientToAllSharedTerminals(session: ClientProjectSession) {
    // Only terminal tabs backed by a JediTerm shell widget are bound.
    TerminalToolWindowManager.getInstance(project).terminalWidgets
      .filter { ShellTerminalWidget.asShellJediTermWidget(it) != null }
      .forEach {
        // Tabs whose connector is not a BackendTtyConnector are skipped. The shared flag is not
        // checked here.
        val connector = it.ttyConnector as? BackendTtyConnector ?: return@forEach
        BackendTerminalHost.getInstance(session).bind(ShellTerminalWidget.asShellJediTermWidget(it)!!, connector)
      }
  }

  /**
   * Returns early when the flag already holds the requested value, so the property is not set
   * again and the tab is not refreshed.
   */
  fun updateTerminalSharingState(widget: TerminalWidget, shared: Boolean) {
    val connector = widget.ttyConnector as? BackendTtyConnector ?: return
    val sharedProp = connector.shared
    if (sharedProp.value == shared) return

    sharedProp.set(shared)
    updateTerminalSharingPresentation(widget)
  }

  /**
   * Chooses the tab title and icon. With no guests, both are null. With guests and a shared flag,
   * the tab gets the shared label and the shared icon. With guests and no shared flag, it gets the
   * private label and no icon.
   */
  fun updateTerminalSharingPresentation(widget: TerminalWidget) {
    val connector = widget.ttyConnector as? BackendTtyConnector ?: return
    val shared = connector.shared.value
    val hasGuests = UserManager.getInstance(project).hasGuests.value

    val (titleText, icon) = when {
      !hasGuests -> null to null
      shared -> (CodeWithMePluginBundle.message("terminal.tabName.local.shared") to AllIcons.CodeWithMe.CwmShared)
      else -> (CodeWithMePluginBundle.message("terminal.tabName.local.private") to null)
    }

    // A widget with no container in the terminal tool window is left unchanged.
    val terminalToolWindowTab = TerminalToolWindowManager.getInstance(project).getContainer(widget)?.content
                                ?: return
    terminalToolWindowTab.putUserData(ToolWindow.SHOW_CONTENT_ICON, icon != null)
    terminalToolWindowTab.icon = icon
    widget.terminalTitle.change(BackendTerminalManagerUpdateTerminalSharingPresentationClosure(titleText))
  }

  /**
   * Runs the block with the current client id string replaced by the session's id, and the old id
   * is restored in finally even if the block throws. When no client id service is cached, the
   * block runs with no swap.
   */
  private fun withClientIdPropagation(session: ClientProjectSession, block: () -> Unit) {
    val clientIdManager = ClientId.cachedService
    if (clientIdManager == null) {
      block()
      return
    }

    val clientId = session.clientId
    // An invalid id becomes null. A fake local id becomes the real local id value. Any other id,
    // including null, is used as it is.
    val targetIdValue = if (clientId != null && !clientIdManager.isValid(clientId)) {
      ClientId.clientIdLogger.trace { "Invalid ClientId $clientId replaced with null at ${Throwable().fillInStackTrace()}" }
      null
    }
    else if (clientId != null && ClientId.isFakeLocalId(clientId)) {
      ClientId.localId.value
    }
    else {
      clientId?.value
    }
    val oldId = ClientIdPropagation.getCurrentClientIdString()
    try {
      ClientIdPropagation.setCurrentClientIdString(targetIdValue)
      block()
    }
    finally {
      ClientIdPropagation.setCurrentClientIdString(oldId)
    }
  }

  private fun bindSession(session: ClientProjectSession, widget: TerminalWidget, connector: BackendTtyConnector) {
    val logger = logger<ClientSessionsManager>()

    // The connector is bound to the widget cast to ShellTerminalWidget. Failures are logged, not
    // thrown, so one failing session does not stop the loop over the others.
    runCatching {
      val jediTermWidget = JBTerminalWidget.asJediTermWidget(widget) as ShellTerminalWidget
      BackendTerminalHost.getInstance(session).bind(jediTermWidget, connector)
    }.getOrLogException(logger)
  }

  private fun unbindSession(session: ClientProjectSession, connector: BackendTtyConnector) {
    val logger = logger<ClientSessionsManager>()

    // Failures are logged, so unbinding continues for the remaining sessions.
    runCatching {
      BackendTerminalHost.getInstance(session).unbind(connector)
    }.getOrLogException(logger)
  }
}
