/*
 * Checks three things about log trace scenarios. Registering a scenario raises its logger category
 * to FINER, and saving a list of names keeps only known scenarios. The registered
 * LogTraceScenariosAction opens its dialog and keeps the saved choice. Registration is bound to a
 * LifetimeDefinition that is terminated in finally, so the scenario does not outlive the test.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.platform.diagnostics.LogTraceScenarioBase
import com.jetbrains.rd.platform.diagnostics.LogTraceScenariosDialog
import com.jetbrains.rd.platform.diagnostics.LogTraceScenariosRegistry
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import org.junit.jupiter.api.Test
import java.awt.EventQueue
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class LogTraceScenariosTest : PluginTest(::hostUiApplication) {
  /**
   * Ties the name HostUiTestScenario to the category hostui.test.traced, which the test reads back
   * through java.util.logging.
   */
  private object Scenario : LogTraceScenarioBase("hostui.test.traced") {
    override val name = "HostUiTestScenario"
  }

  @Test
  fun `the trace scenarios action keeps the checked scenarios and traces their log categories`() {
    val registry = LogTraceScenariosRegistry.getInstance()
    val traced = Logger.getLogger("hostui.test.traced")
    val lifetime = LifetimeDefinition()
    try {
      // registerAndSaveScenario also enables the scenario, which is why its category is at FINER
      // straight away.
      registry.registerAndSaveScenario(lifetime, Scenario)
      assertEquals(Level.FINER, traced.level)
      // NoSuchScenario is not registered, so the saved list must come back with only the known
      // scenario.
      registry.save(listOf("NoSuchScenario", Scenario.name))
      assertEquals(listOf<LogTraceScenarioBase>(Scenario), registry.enabledScenarios(), "unknown names are dropped")

      // As plugin.xml registers it: creating it checks the enabled scenarios, performing it opens the dialog,
      // whose OK (the first choice of the screenless stand-in) keeps the checked scenarios.
      val action = ActionManager.getInstance().getAction("LogTraceScenariosAction")!!
      action.actionPerformed(AnActionEvent.createFromAnAction(action, null, "test", DataContext.EMPTY_CONTEXT))
      assertEquals(listOf<LogTraceScenarioBase>(Scenario), registry.enabledScenarios())
      // Accepting the dialog sets the TOUCHED flag in the application's properties.
      assertTrue(PropertiesComponent.getInstance().getBoolean(LogTraceScenariosDialog.TOUCHED))

      // Saving an empty list disables every scenario. The category's level returns to null, which
      // is what it was before registration.
      registry.save(emptyList())
      assertNull(traced.level, "the category's earlier level is restored")
      // The sleep and the empty invokeAndWait let the action's pending startup work run before the
      // lifetime ends.
      Thread.sleep(200)
      EventQueue.invokeAndWait {} // the action's startup check finishes on the event thread
    }
    finally {
      lifetime.terminate()
    }
  }
}
