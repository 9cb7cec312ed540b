/*
 * Replaces the terminal's new-tab action at startup so that, while guests are connected, the user
 * picks a private or shared terminal from a popup instead of getting a tab directly. customize
 * registers a subclass of TerminalNewTabAction. Its actionPerformed uses the inherited behaviour
 * when there are no guests; otherwise it passes a widget-starting closure to
 * showAddNewTerminalPopup. That popup's shared entry starts the widget, retitles it, and then
 * hands its tool window content to BackendShareTerminalAction.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar
import com.intellij.openapi.actionSystem.impl.ActionConfigurationCustomizer
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rdserver.CodeWithMePluginBundle
import java.awt.Point
import org.jetbrains.plugins.terminal.TerminalToolWindowManager
import org.jetbrains.plugins.terminal.action.TerminalNewTabAction

class BackendTerminalActionConfigurationCustomizer : ActionConfigurationCustomizer, ActionConfigurationCustomizer.LightCustomizeStrategy {
  companion object {
    private val logger = logger<BackendTerminalActionConfigurationCustomizer>()
  }

  override suspend fun customize(actionRegistrar: ActionRuntimeRegistrar) {
    logger.trace("Patch action 'Terminal.NewTab'...")
    actionRegistrar.replaceAction("Terminal.NewTab", object : TerminalNewTabAction() {
      override fun actionPerformed(e: AnActionEvent) {
        // When flowFlags() returns null the click does nothing at all, not even the
        // private-terminal path.
        BackendTerminalHost.flowFlags() ?: return

        val project = e.project ?: return
        val tabs = TerminalToolWindowManager.getInstance(project)
        // The guest state is read once per click, and without guests the superclass creates an
        // ordinary tab.
        if (!UserManager.getInstance(project).hasGuests.value) {
          logger.info("There are no connected guests, just create a private terminal")
          return super.actionPerformed(e)
        }

        logger.info("There are connected guests, suggest to create private or shared terminal")
        showAddNewTerminalPopup(e, BackendTerminalActionConfigurationCustomizerCustomizeActionPerformedClosure2x1(tabs))
      }
    })
  }

  private fun showAddNewTerminalPopup(
    e: AnActionEvent,
    startTerminalWidget: () -> TerminalWidget
  ) {
    val privateAction = BackendTerminalActionConfigurationCustomizerShowAddNewTerminalPopupGroupClosure(startTerminalWidget, CodeWithMePluginBundle.getLazyMessage("action.create.private.terminal"))
    val sharedAction = object : DumbAwareAction(CodeWithMePluginBundle.getLazyMessage("action.create.shared.terminal"),
                                                AllIcons.CodeWithMe.CwmShared) {

      override fun actionPerformed(e: AnActionEvent) {
        val hostFlags = BackendTerminalHost.flowFlags()

        // The widget is started and retitled before the flags and project checks, so a shared
        // request with null flags or no project still leaves an unshared terminal open.
        val terminalWidget = startTerminalWidget()
        terminalWidget.terminalTitle.change(BackendTerminalActionConfigurationCustomizerShowAddNewTerminalPopupGroupActionPerformedClosure2x1)
        hostFlags ?: return
        val project = e.project ?: return

        // Sharing happens only if the manager finds a container for the new widget and that
        // container has content; otherwise the terminal silently stays unshared.
        terminalWidget
          .let { TerminalToolWindowManager.getInstance(project).getContainer(it) }
          ?.content
          ?.let {
            BackendShareTerminalAction().actionPerformedInTerminalToolWindow(e, project, it, terminalWidget)
          }
      }
    }
    val group = DefaultActionGroup(privateAction, sharedAction)
    val popup = JBPopupFactory.getInstance().createActionGroupPopup(
      null,
      group,
      e.dataContext,
      false,
      true,
      true,
      null,
      -1,
      null,
    )
    // The popup opens at the bottom-left corner of the component that received the input event;
    // for a 24-pixel-high button that is Point(0, 24). The !! throws if the action was triggered
    // without an input event.
    val inputEvent = e.inputEvent!!
    popup.show(RelativePoint(inputEvent.component, Point(0, inputEvent.component.height)))
  }
}
