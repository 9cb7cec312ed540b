/*
 * Builds an application from a small plugin.xml, a temporary project holding src/app.ts, and a
 * JavaScriptDebugProcess over an empty VM connection, then acts as the VM by firing scriptAdded on
 * the connection's debugEventListener. Each test writes out/app.js and its map through
 * writeGenerated. It then checks one of these: that the script gets a SourceMap and getSourceInfo
 * maps generated positions back to src/app.ts, that the scripts tree listener is called, that the
 * map beside the script is found, that a source is matched by content, or how data and blob
 * references are handled. setUp rebuilds every field before each test, and tearDown disposes the
 * application.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.AttachStateManager
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.ExceptionCatchMode
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptManager
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContextManager
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.sourcemap.SourceMap
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import java.awt.EventQueue
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

/** The debugged VM; the source map jobs ask nothing of it. */
internal object TestVm : Vm {
  /**
   * Every member throws "not used", so if loading a source map touched the VM's managers or
   * stepping, the test would fail at that point.
   */
  override val scriptManager: ScriptManager get() = error("not used")
  override val breakpointManager: BreakpointManager get() = error("not used")
  override val suspendContextManager: SuspendContextManager<out CallFrame> get() = error("not used")
  override val attachStateManager: AttachStateManager get() = error("not used")
  override fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*> = error("not used")
  override fun continueVm(stepAction: StepAction, stepCount: Int): Promise<*> = error("not used")
}

/** The debugger's extension points that the file finder and the source map jobs look up, for a test's plugin.xml. */
internal const val JS_DEBUGGER_EXTENSION_POINTS = """
          <extensionPoint qualifiedName="JavaScriptDebugger.fileUrlMapper" interface="com.jetbrains.javascript.debugger.FileUrlMapper"/>
          <extensionPoint qualifiedName="JavaScriptDebugger.debugAware" interface="com.jetbrains.javascript.debugger.JavaScriptDebugAware"/>"""

/**
 * A script the VM reports is given its source map, and positions of the script map back to the project's sources; the
 * scripts tree hears of it.
 */
class SourceMapLoaderTest {
  /**
   * The url comes from the constructor and user data from UserDataHolderBase; sourceMap starts
   * null, and the tests read it after scriptAdded to see whether a map was attached.
   */
  private class TestScript(override val url: Url) : UserDataHolderBase(), Script {
    override var sourceMap: SourceMap? = null
  }

  /**
   * These lateinit fields are assigned anew in setUp before every test; reading one before setUp
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var app: ApplicationImpl
  private lateinit var dir: Path
  private lateinit var project: Project
  private lateinit var connection: VmConnection<Vm>
  private lateinit var process: JavaScriptDebugProcess<VmConnection<Vm>>

  @BeforeEach
  fun setUp() {
    // Only the two extension points are declared and no implementations are registered for them,
    // so the finder and the jobs see none.
    val xml = """
      <idea-plugin>
        <extensionPoints>
          $JS_DEBUGGER_EXTENSION_POINTS
        </extensionPoints>
      </idea-plugin>"""
    // The descriptor is read with this class's loader, so the interfaces named in the XML resolve
    // from the test classpath.
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
    dir = Files.createTempDirectory("sourcemaps")
    Files.createDirectories(dir.resolve("src"))
    Files.createDirectories(dir.resolve("out"))
    Files.writeString(dir.resolve("src/app.ts"), "// greeting\nlet a: number = 1;\nconsole.log(a);\n")
    // The project is rooted at dir, so "../src/app.ts", resolved from out/, lands inside it.
    project = ProjectImpl(dir, PluginDescriptor.current())
    // The session answers only its name and the project; the process takes the project from here.
    val session = object : XDebugSession {
      override fun getSessionName() = "test"
      override fun getProject() = this@SourceMapLoaderTest.project
    }
    connection = object : VmConnection<Vm>() {}
    process = object : JavaScriptDebugProcess<VmConnection<Vm>>(session, DebuggableFileFinderImpl(project, null), connection) {}
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  /** out/app.js with a reference to its map, and the map with the given sources. */
  private fun writeGenerated(sources: String, sourcesContent: String = "null"): TestScript {
    // The last line is the reference comment that leads to app.js.map; a later test rewrites the
    // file without it.
    Files.writeString(dir.resolve("out/app.js"), "var a = 1;\nconsole.log(a);\n//# sourceMappingURL=app.js.map\n")
    // line 0 maps to source line 1; line 1 to source line 2, and its column 8 to column 8
    Files.writeString(dir.resolve("out/app.js.map"),
                      """{"version":3,"file":"app.js","sources":[$sources],"sourcesContent":[$sourcesContent],"names":[],"mappings":"AACA;AACA,QAAQ"}""")
    // The reference passed to scriptAdded is the bare "app.js.map", so it can only be found next
    // to the file this URL names.
    return TestScript(Urls.newLocalFileUrl(dir.resolve("out/app.js").toString()))
  }

  @Test
  fun `a script's source map is loaded when the VM adds it, and maps a generated position to the source`() {
    val script = writeGenerated("\"../src/app.ts\"")
    // The third argument is the map reference as a VM would report it for the script.
    connection.debugEventListener.scriptAdded(TestVm, script, "app.js.map")

    assertNotNull(script.sourceMap)
    // Generated (1, 9) falls in the segment that starts at column 8, so it maps to that segment's
    // source position (2, 8); the extra column is not carried over.
    val info = process.getSourceInfo(null, script, 1, 9)!!
    // Both paths go through toRealPath, so a temp folder reached through a symlink still compares
    // equal; toRealPath throws if the file is absent.
    assertEquals(dir.resolve("src/app.ts").toRealPath().toString(), Path.of(info.file.path).toRealPath().toString())
    assertEquals(2, info.line)
    assertEquals(8, info.column)
  }

  @Test
  fun `the scripts tree hears of added scripts on the event thread, and no more once the process stops`() {
    // One Boolean arrives per notification, true when the listener ran on the AWT event dispatch
    // thread.
    val heard = LinkedBlockingQueue<Boolean>()
    process.sourceTabManager.addListener { heard += EventQueue.isDispatchThread() }
    connection.debugEventListener.scriptAdded(TestVm, writeGenerated("\"../src/app.ts\""), "app.js.map")
    // poll waits up to 10 seconds; a timeout gives null, which fails this check just as false
    // would.
    assertEquals(true, heard.poll(10, TimeUnit.SECONDS))

    process.stopAsync()
    // The script is added straight to the stopped process's tree; the last line of the test checks
    // that its listener never hears of it.
    process.sourceTabManager.addScript(TestScript(Urls.newLocalFileUrl(dir.resolve("out/late.js").toString())))
    // a running process's tree hears of a script added later with the same delay: by then the stopped one's would have
    val running = object : JavaScriptDebugProcess<VmConnection<Vm>>(process.session, DebuggableFileFinderImpl(project, null), object : VmConnection<Vm>() {}) {}
    val runningHeard = LinkedBlockingQueue<Boolean>()
    running.sourceTabManager.addListener { runningHeard += true }
    running.sourceTabManager.addScript(TestScript(Urls.newLocalFileUrl(dir.resolve("out/other.js").toString())))
    // Once the running tree has heard, a non-blocking poll on the stopped one's queue returns null
    // at once if nothing came.
    assertEquals(true, runningHeard.poll(10, TimeUnit.SECONDS))
    assertNull(heard.poll())
  }

  @Test
  fun `a script with no reference comment uses the map beside it`() {
    val script = writeGenerated("\"../src/app.ts\"")
    // Only the reference line is dropped; app.js.map stays beside the script, which is where the
    // lookup has to look.
    Files.writeString(dir.resolve("out/app.js"), "var a = 1;\nconsole.log(a);\n")
    val map = findSourceMapLocally(script, process)!!
    // Only the last path segment is compared, so the resolved form of "../src/app.ts" does not
    // matter.
    assertEquals(listOf("app.ts"), map.sources.map { it.path.substringAfterLast('/') })
    assertEquals(1, map.getSourceLineByRawLocation(0, 0))
  }

  @Test
  fun `a webpack source is found in the project by its content`() {
    // Only newlines are escaped, which is enough here because the text written in setUp holds no
    // quote or backslash.
    val content = Files.readString(dir.resolve("src/app.ts")).replace("\n", "\\n")
    val script = writeGenerated("\"webpack:///./src/app.ts\"", "\"$content\"")
    connection.debugEventListener.scriptAdded(TestVm, script, "app.js.map")

    val info = process.getSourceInfo(null, script, 0, 0)!!
    assertEquals("app.ts", info.file.name)
    assertEquals(1, info.line)
  }

  @Test
  fun `a data URI reference is decoded, and a blob reference is not loaded`() {
    val script = writeGenerated("\"../src/app.ts\"")
    val json = Files.readString(dir.resolve("out/app.js.map"))
    // The map text is base64-encoded into a data URI and must decode back to exactly the same
    // string.
    assertEquals(json, getStringFromDataUri("data:application/json;base64," + java.util.Base64.getEncoder().encodeToString(json.toByteArray())))

    // With a blob reference, sourceMap stays null, as the next line asserts.
    connection.debugEventListener.scriptAdded(TestVm, script, "blob:http://localhost/1234")
    assertNull(script.sourceMap)
  }
}
