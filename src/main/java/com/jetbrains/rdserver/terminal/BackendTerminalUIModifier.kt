/*
 * Keeps terminal tab presentation in step with whether the project's session has guests and
 * followers. The init block subscribes to three sources. A change in guest presence refreshes the
 * sharing presentation on the EDT; when the last guest leaves, it also schedules every backend
 * terminal to be unshared after a delay. A change in followers creates or disposes one parent
 * disposable that owns the share labels on terminals not yet shared. New terminals get the label
 * and presentation while guests are present. A sequential lifetime ties the delayed unshare task
 * to the latest guest change.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.util.application
import com.intellij.util.concurrency.EdtExecutorService
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import org.jetbrains.plugins.terminal.TerminalToolWindowManager
import java.util.concurrent.TimeUnit

/**
 * Controls the presentation of terminal tabs in join session
 */
@Service(Service.Level.PROJECT)
class BackendTerminalUIModifier(private val project: Project) : LifetimedService() {
  /**
   * Each next() ends the previous lifetime, so at most one scheduled unshare task is still live at
   * a time.
   */
  private val stopSharingTaskLifetime = SequentialLifetimes(serviceLifetime)

  // Dispose this disposable to remove the label indicating that the terminal is shared
  private var parentDisposable: Disposable? = null

  init {
    UserManager.getInstance(project).hasGuests.advise(serviceLifetime) { hasGuests ->
      stopSharingTaskLifetime.terminateCurrent()
      // The helpers assert they run on the EDT, and the project may be disposed by the time this
      // runs, hence the check.
      application.invokeLater {
        if (project.isDisposed) return@invokeLater
        if (hasGuests) { // Show "Shared" label and ▶ button in terminal tabs
          updateTerminalTabTitles()
        }
        else {
          // Hide "Shared" label and ▶ button in terminal tabs
          stopTerminalShareSuggesting()
        }
      }
    }
    UserManager.getInstance(project).followers.advise(serviceLifetime) {
      // When the first follower appears, create a parent disposable for the share labels;
      // dispose it when the last follower is gone
      val hasParentDisposable = parentDisposable != null
      val hasFollowers = UserManager.getInstance(project).followers.isNotEmpty()
      if (!hasParentDisposable && hasFollowers) {
        // Parented to this service, so disposing the service also removes every label attached
        // under it.
        parentDisposable = Disposer.newDisposable(this)
        TerminalToolWindowManager.getInstance(project).terminalWidgets.forEach { widget ->
          widget.ttyConnectorAccessor.executeWithTtyConnector { connector ->
            val backendTtyConnector = connector as? BackendTtyConnector ?: return@executeWithTtyConnector
            // Terminals that are already shared get no share label.
            if (backendTtyConnector.shared.value) return@executeWithTtyConnector
            // Reread inside the callback so a label is never attached to a parent that was cleared
            // before the callback ran.
            val parent = parentDisposable ?: return@executeWithTtyConnector
            BackendTerminalManager.addShareTerminalLabel(widget, parent)
          }
        }
      }
      else if (hasParentDisposable && !hasFollowers) {
        // Disposing removes all labels added under it; resetting to null lets the next first
        // follower create a fresh parent.
        parentDisposable?.let { Disposer.dispose(it) }
        parentDisposable = null
      }
    }
    // Registered with this service as parent, so the handler is dropped when the service is
    // disposed.
    TerminalToolWindowManager.getInstance(project).addNewTerminalSetupHandler({ widget ->
      if (!UserManager.getInstance(project).hasGuests.value) return@addNewTerminalSetupHandler
      // A label is added only while followers exist, since parentDisposable is null otherwise.
      parentDisposable?.let { BackendTerminalManager.addShareTerminalLabel(widget, it) }
      // Show "Shared" label and ▶ button in new terminal tab
      widget.ttyConnectorAccessor.executeWithTtyConnector {
        BackendTerminalManager.getInstance(project).updateTerminalSharingPresentation(widget)
      }
    }, this)
  }

  /**
   * Only widgets whose connector is a BackendTtyConnector are refreshed, and only once that
   * connector is available.
   */
  private fun updateTerminalTabTitles() {
    ThreadingAssertions.assertEventDispatchThread()

    TerminalToolWindowManager.getInstance(project).terminalWidgets.forEach { widget ->
      widget.ttyConnectorAccessor.executeWithTtyConnector { terminalProcess ->
        if (terminalProcess !is BackendTtyConnector) return@executeWithTtyConnector
        BackendTerminalManager.getInstance(project).updateTerminalSharingPresentation(widget)
      }
    }
  }

  private fun stopTerminalShareSuggesting() {
    ThreadingAssertions.assertEventDispatchThread()

    // Reads ttyConnector directly, so widgets without a connector yet are skipped rather than
    // waited on.
    TerminalToolWindowManager.getInstance(project).terminalWidgets.forEach { widget ->
      if (widget.ttyConnector is BackendTtyConnector) {
        // Hide "Shared" label and ▶ button in terminal tabs
        BackendTerminalManager.getInstance(project).updateTerminalSharingPresentation(widget)
      }
    }
    scheduleMakingAllTerminalsPrivate()
  }

  private fun scheduleMakingAllTerminalsPrivate() {
    // In unattended mode terminals stay shared after the last guest leaves.
    if (UnattendedHostManager.getInstance().isUnattendedMode)
      return
    val lt = stopSharingTaskLifetime.next().lifetime
    // After 30 seconds, unless a later guest change terminated lt, every backend terminal is
    // marked unshared.
    EdtExecutorService.getScheduledExecutorInstance().schedule({
                                                                 if (lt.isNotAlive) return@schedule
                                                                 if (project.isDisposed) return@schedule
                                                                 TerminalToolWindowManager.getInstance(project).terminalWidgets.forEach { widget ->
                                                                   if (widget.ttyConnector is BackendTtyConnector) {
                                                                     BackendTerminalManager.getInstance(project).updateTerminalSharingState(widget, false)
                                                                   }
                                                                 }
                                                               }, 30, TimeUnit.SECONDS)
  }
}
