/*
 * An action that opens the trace scenarios dialog. Constructing it loads the scenario holders off
 * the UI thread. Then, on the EDT, it warns with a notification if any scenario is enabled and
 * always pushes the registry to the logger.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.CommonBundle
import com.intellij.lang.LangBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationListener
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.util.concurrency.EdtExecutorService
import com.jetbrains.rd.RdPlatformBundle
import java.util.concurrent.CompletableFuture
import javax.swing.event.HyperlinkEvent

class LogTraceScenariosAction : AnAction(), DumbAware {

  init {
    // Loading runs on the common pool so the constructor returns at once. The next stage is
    // scheduled on the EDT executor, because it touches the UI.
    CompletableFuture.runAsync { LogTraceScenariosRegistry.loadTraceScenarioHolders() }
      .thenAcceptAsync({ // messages in UI thread
        val registry = LogTraceScenariosRegistry.instance
        if (registry.enabledScenarios().isNotEmpty()) {
          val content = HtmlBuilder()
            .append(RdPlatformBundle.message("logs.trace.description"))
            .br()
            .appendLink("Configure...", CommonBundle.message("action.text.configure.ellipsis"))
            .nbsp()
            .appendLink("Disable", LangBundle.message("action.link.disable"))
            .toString()
          // The notification offers two links: Configure opens the dialog with no project, and
          // Disable clears every enabled scenario.
          GROUP.createNotification(RdPlatformBundle.message("logs.trace.enabled"), content, NotificationType.WARNING)
            .setListener(object : NotificationListener.UrlOpeningListener(true) {
              override fun hyperlinkActivated(notification: Notification, event: HyperlinkEvent) {
                // The notification is expired before either link acts, so a link can be used only
                // once.
                notification.expire()
                // Links are told apart by the target passed to appendLink; Disable saves
                // an empty scenario list.
                if (event.description == "Disable") {
                  registry.save(emptyList())
                }
                else if (event.description == "Configure...") {
                  LogTraceScenariosDialog(null).show()
                }
              }
            })
            .notify(null)
        }
        // This runs whether or not a notification was shown, so the logger categories match the
        // loaded settings without delay.
        LogTraceScenariosRegistry.instance.synchronizeToLogger(immediately = true)
      }, EdtExecutorService.getInstance())
  }

  override fun actionPerformed(e: AnActionEvent) {
    LogTraceScenariosDialog(e.project).show()
  }
}
