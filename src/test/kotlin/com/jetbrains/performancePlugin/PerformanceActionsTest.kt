/*
 * Registers four profiling actions and AnsweringMessagesService as the MessagesService in a
 * plugin.xml, builds an application and a project from it, and points jb.vmOptionsFile at a
 * temporary file holding "-Xmx2g". Each test sets the shared answer, runs an action through
 * perform, and then checks the VM options file, the dialog titles, stored project properties, the
 * action's text, or whether the application was disposed, which the tests take as the restart
 * having happened. System properties set by setUp or by a test are cleared in tearDown.
 */
package com.jetbrains.performancePlugin

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.openapi.util.Disposer
import com.jetbrains.performancePlugin.profilers.AsyncProfilerHandler
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import java.awt.Component
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.Icon
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Answers every message with the option the test sets, and remembers the titles and messages asked. */
class AnsweringMessagesService : MessagesService {
  /**
   * One entry per dialog, in the order the dialogs were shown, kept for the whole test; tests read
   * last() or the whole list.
   */
  val titles = ArrayList<String?>()
  val messages = ArrayList<String?>()

  override fun showMessageDialog(project: com.intellij.openapi.project.Project?, parentComponent: Component?, message: String?, title: String?,
                                 options: Array<String>, defaultOptionIndex: Int, focusedOptionIndex: Int, icon: Icon?,
                                 doNotAskOption: DoNotAskOption?, alwaysUseIdeaUI: Boolean, helpId: String?): Int {
    titles.add(title)
    messages.add(message)
    // The same option index answers every dialog; the tests use 0 to go ahead and 1 to decline.
    return answer
  }

  companion object {
    @Volatile var answer = 0
  }
}

class PerformanceActionsTest {
  /**
   * The service entry names AnsweringMessagesService, so the cast in setUp holds and every dialog
   * ends up in that class.
   */
  private val pluginXml = """
    <idea-plugin>
      <extensionPoints>
        <extensionPoint qualifiedName="com.intellij.cachesInvalidator" interface="com.intellij.ide.caches.CachesInvalidator"/>
      </extensionPoints>
      <extensions defaultNs="com.intellij">
        <applicationService serviceInterface="com.intellij.openapi.ui.messages.MessagesService" serviceImplementation="com.jetbrains.performancePlugin.AnsweringMessagesService"/>
      </extensions>
      <actions>
        <action id="CaptureCPUUsageData" class="com.jetbrains.performancePlugin.actions.CaptureCPUUsageDataAction"/>
        <action id="StartStopAsyncProfiler" class="com.jetbrains.performancePlugin.actions.StartStopAsyncProfilerAction"/>
        <action id="ProfileSlowStartup" class="com.jetbrains.performancePlugin.actions.ProfileSlowStartupAction"/>
        <action id="ProfileIndexing" class="com.jetbrains.performancePlugin.actions.ProfileIndexingAction"/>
      </actions>
    </idea-plugin>"""

  private lateinit var app: ApplicationImpl
  private lateinit var project: ProjectImpl
  private lateinit var messages: AnsweringMessagesService
  private lateinit var vmOptions: Path

  @BeforeEach
  fun setUp() {
    val descriptor = PluginDescriptor.load(pluginXml.byteInputStream(), javaClass.classLoader)
    app = ApplicationImpl(descriptor, unitTestMode = true)
    project = ProjectImpl(null, descriptor)
    messages = app.getService(MessagesService::class.java) as AnsweringMessagesService
    vmOptions = Files.createTempFile("idea", ".vmoptions")
    // This single line is the baseline the tests compare the file against after each action.
    Files.write(vmOptions, listOf("-Xmx2g"))
    // The tests expect the actions to read and write the file named by this property.
    System.setProperty("jb.vmOptionsFile", vmOptions.toString())
  }

  @AfterEach
  fun tearDown() {
    System.clearProperty("jb.vmOptionsFile")
    // Only some tests set the agent property; clearing it keeps it from reaching the next test's
    // setUp.
    System.clearProperty("performancePlugin.yourkit.agent")
    Disposer.dispose(app)
  }

  private fun perform(actionId: String): AnActionEvent {
    val action = ActionManager.getInstance().getAction(actionId)
    // The data context answers only the project key and gives null for every other key.
    val event = AnActionEvent.createFromAnAction(action, null, "test", DataContext { if (it == CommonDataKeys.PROJECT.name) project else null })
    action.actionPerformed(event)
    // update runs after actionPerformed, so the returned presentation shows the text for the new
    // state, for example "Stop Async Profiler" once profiling has started.
    action.update(event)
    return event
  }

  @Test
  fun profileSlowStartupWritesAgentAndRestarts() {
    val agent = Files.createTempFile("libyjpagent", ".so")
    System.setProperty("performancePlugin.yourkit.agent", agent.toString())
    AnsweringMessagesService.answer = 0
    perform("ProfileSlowStartup")
    // The agent option is appended after the existing "-Xmx2g", which is kept; the path is the
    // temporary library file set just above.
    assertEquals(listOf("-Xmx2g", "-agentpath:$agent=sampling,onexit=snapshot"), Files.readAllLines(vmOptions))
    assertTrue(app.isDisposed)
  }

  @Test
  fun profileSlowStartupWithoutAgentLibraryChangesNothing() {
    AnsweringMessagesService.answer = 0
    perform("ProfileSlowStartup")
    assertEquals(listOf("-Xmx2g"), Files.readAllLines(vmOptions))
    assertEquals("Profiler Can't Be Enabled", messages.titles.last())
    assertFalse(app.isDisposed)
  }

  @Test
  fun profileSlowStartupCancelledChangesNothing() {
    // Answer 1 declines the dialog, so the file keeps only "-Xmx2g" and nothing restarts.
    AnsweringMessagesService.answer = 1
    perform("ProfileSlowStartup")
    assertEquals(listOf("-Xmx2g"), Files.readAllLines(vmOptions))
    assertFalse(app.isDisposed)
  }

  @Test
  fun profileIndexingEnablesProfilerMarksProjectAndRestarts() {
    System.setProperty("performancePlugin.yourkit.agent", Files.createTempFile("libyjpagent", ".so").toString())
    AnsweringMessagesService.answer = 0
    perform("ProfileIndexing")
    // The project is marked through a stored property instead of a new VM option, so the file
    // still has only its first line even though the application was disposed.
    assertTrue(PropertiesComponent.getInstance(project).getBoolean("performancePlugin.isProfileIndexing"))
    assertEquals(listOf("-Xmx2g"), Files.readAllLines(vmOptions))
    assertTrue(app.isDisposed)
  }

  @Test
  fun captureCpuWithoutProfilerAsksForRestartAndDoesNotStart() {
    AnsweringMessagesService.answer = 1
    val event = perform("CaptureCPUUsageData")
    // Exactly one dialog is shown; declining it keeps the action in its "Start" state.
    assertEquals<List<String?>>(listOf("Change VM Options to Enable Profiler"), messages.titles)
    assertEquals("Start CPU Usage Profiling", event.presentation.text)
    assertFalse(app.isDisposed)
  }

  @Test
  fun startStopAsyncProfilerStartsWithChosenParameters() {
    AnsweringMessagesService.answer = 0
    val event = perform("StartStopAsyncProfiler")
    assertTrue(AsyncProfilerHandler.getInstance().isProfilingStarted)
    // Answering 0 stores "event=cpu,interval=1ms" as the project's parameters.
    assertEquals("event=cpu,interval=1ms", PropertiesComponent.getInstance(project).getValue("performancePlugin.asyncProfilerParameters"))
    assertEquals("Stop Async Profiler", event.presentation.text)
    // A second run of the same action stops the profiler, so one action toggles both ways.
    perform("StartStopAsyncProfiler")
    assertFalse(AsyncProfilerHandler.getInstance().isProfilingStarted)
  }
}
