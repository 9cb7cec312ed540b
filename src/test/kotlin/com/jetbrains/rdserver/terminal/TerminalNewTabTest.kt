/*
 * Checks the host's Terminal.NewTab action after BackendTerminalActionConfigurationCustomizer has
 * customized the action manager. Without guests the action adds a tab at once; with guests present
 * the user is asked first, so no tab appears. The plain action is registered under its id and the
 * customizer runs inside runBlocking, because customize is a suspending call. The action is then
 * fetched again by id, so the test uses whichever action the customizer left there.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rdserver.PluginTest
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.terminal.TerminalToolWindowManager
import org.jetbrains.plugins.terminal.action.TerminalNewTabAction
import org.junit.jupiter.api.Test
import java.awt.event.MouseEvent
import javax.swing.JPanel
import kotlin.test.assertEquals

/** The terminal's "new tab" on the host: a plain new tab without guests, a choice of private or shared with them. */
class TerminalNewTabTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private val project = ProjectManager.getInstance().defaultProject

  @Test
  fun `new tab opens a terminal at once only while no guest is there`() {
    val actions = ActionManager.getInstance()
    actions.registerAction("Terminal.NewTab", TerminalNewTabAction())
    runBlocking { BackendTerminalActionConfigurationCustomizer().customize(ActionRuntimeRegistrar.of(actions)) }
    val newTab = actions.getAction("Terminal.NewTab")!!
    // Only the project key is answered; any other key yields null.
    val context = DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }
    val tabs = TerminalToolWindowManager.getInstance(project)

    newTab.actionPerformed(AnActionEvent.createFromDataContext("test", null, context))
    assertEquals(1, tabs.terminalWidgets.size)

    UserManager.getInstance(project).hasGuests.set(true)          // with a guest the user is asked first
    val click = MouseEvent(JPanel(), MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false)
    // This call is built from a mouse click event instead of from the bare data context.
    newTab.actionPerformed(AnActionEvent.createFromAnAction(newTab, click, "test", context))
    // The count stays at 1: the question goes unanswered, so no terminal is opened.
    assertEquals(1, tabs.terminalWidgets.size)
  }
}
