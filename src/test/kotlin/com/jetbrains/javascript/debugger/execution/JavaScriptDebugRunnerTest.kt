/*
 * Tests JavaScriptDebugRunner against a unit-test application whose only registered engine is
 * TestEngine, which is tied to TestBrowser. Debugging a JavaScriptDebugConfiguration should start
 * exactly one session whose process finds files through the configuration's URL mappings. Plain
 * running should start no session and return no descriptor. Each test gets a fresh application
 * from setUp, disposed in tearDown, and a temporary project folder with a web directory.
 */
package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.javascript.debugger.execution.RemoteUrlMappingBean
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.sourcemap.JS_DEBUGGER_EXTENSION_POINTS
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

/** The JavaScript debug configuration, run by the JavaScript debug runner through the engine registered for its browser. */
class JavaScriptDebugRunnerTest {
  /**
   * A fixed browser in the CHROME family; TestEngine returns it, and the run test adds it to the
   * browser manager.
   */
  object TestBrowser : WebBrowser() {
    override fun getFamily() = BrowserFamily.CHROME
    override fun getName() = "TestChrome"
  }

  /** The engine of the test browser: its debug processes connect to no VM. */
  class TestEngine : JavaScriptDebugEngine() {
    override val browserFamily: BrowserFamily
      get() = BrowserFamily.CHROME

    override val browser: WebBrowser
      get() = TestBrowser

    /**
     * Ignores browser, initialUrl and usePreliminaryPage, and builds a process over an empty
     * anonymous VmConnection, passing the session, fileFinder and executionResult through.
     */
    override fun createDebugProcess(session: XDebugSession, browser: WebBrowser, fileFinder: DebuggableFileFinder, initialUrl: Url?,
                                    executionResult: ExecutionResult?, usePreliminaryPage: Boolean): JavaScriptDebugProcess<out VmConnection<*>> =
      object : JavaScriptDebugProcess<VmConnection<Vm>>(session, fileFinder, object : VmConnection<Vm>() {}, executionResult) {}
  }

  private lateinit var app: ApplicationImpl
  private lateinit var dir: Path

  @BeforeEach
  fun setUp() {
    // The engine class name is written with ${'$'}, so the template yields the binary name
    // JavaScriptDebugRunnerTest$TestEngine instead of interpolating a variable; the
    // JS_DEBUGGER_EXTENSION_POINTS declarations are spliced in as text.
    val xml = """
      <idea-plugin>
        <extensionPoints>
          <extensionPoint qualifiedName="JavaScriptDebugger.engine" interface="com.jetbrains.javascript.debugger.JavaScriptDebugEngine"/>
          $JS_DEBUGGER_EXTENSION_POINTS
          <extensionPoint qualifiedName="com.jetbrains.browserConnector" interface="com.jetbrains.browserConnection.BrowserConnector"/>
        </extensionPoints>
        <extensions defaultNs="JavaScriptDebugger">
          <engine implementation="com.jetbrains.javascript.debugger.execution.JavaScriptDebugRunnerTest${'$'}TestEngine"/>
        </extensions>
      </idea-plugin>"""
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
    dir = Files.createTempDirectory("jsdebug")
    Files.createDirectories(dir.resolve("web"))
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  private fun configuration(project: ProjectImpl) = JavaScriptDebugConfiguration(project, "page").apply {
    uri = "http://localhost:8080/index.html"
    engineId = "testchrome"
    mappings = listOf(RemoteUrlMappingBean(dir.resolve("web").toString(), "http://localhost:8080"))
  }

  /**
   * An anonymous RunProfileState that overrides nothing, handed to execute in both tests.
   */
  private val state = object : RunProfileState {}

  @Test
  fun `debugging the configuration starts a session whose process finds files through the URL mappings`() {
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val runner = JavaScriptDebugRunner()
    val configuration = configuration(project)
    assertTrue(runner.canRun(DefaultDebugExecutor.EXECUTOR_ID, configuration))

    // execute returns a promise of the run content descriptor, and blockingGet waits up to ten
    // seconds for it.
    val descriptor = runner.execute(ExecutionEnvironment(DefaultDebugExecutor(), configuration, project), state).blockingGet(10, TimeUnit.SECONDS)

    val session = XDebuggerManager.getInstance(project).debugSessions.single()
    assertSame(session.runContentDescriptor, descriptor)
    val process = session.debugProcess as JavaScriptDebugProcess<*>
    // The descriptor from execute must be the session's own, and the process's finder must be the
    // mapping-based RemoteDebuggingFileFinder built from the configuration.
    assertTrue(process.finder is RemoteDebuggingFileFinder)
    // app.js is created only after the session has started, so the lookup below must reach the
    // file on disk at call time.
    Files.writeString(dir.resolve("web/app.js"), "console.log(1)\n")
    val url = com.intellij.util.Urls.newFromEncoded("http://localhost:8080/app.js")
    assertEquals("app.js", process.findFile(url)!!.name)
  }

  @Test
  fun `running the configuration only opens the page and starts no session`() {
    // Registers the test browser with the browser manager before the configuration is run.
    WebBrowserManager.getInstance().addBrowser(TestBrowser)
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val descriptor = JavaScriptDebugRunner().execute(ExecutionEnvironment(DefaultRunExecutor(), configuration(project), project), state)
      .blockingGet(10, TimeUnit.SECONDS)
    assertNull(descriptor)
    assertEquals(0, XDebuggerManager.getInstance(project).debugSessions.size)
  }
}
