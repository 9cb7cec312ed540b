/*
 * Tests SourceMapDetectorFileHandler against a temporary project whose web/app.js ends in a
 * sourceMappingURL comment naming a sibling app.js.map. While a debug session runs, handling the
 * request should load the map into the process's preloaded source maps under the script's served
 * URL and still send the file. With no session, the handler returns false. setUp and tearDown
 * create and dispose a unit-test application that has the debugger's extension points.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.execution.xDebugProcessStarter
import io.netty.channel.embedded.EmbeddedChannel
import io.netty.handler.codec.http.DefaultFullHttpRequest
import io.netty.handler.codec.http.DefaultHttpHeaders
import io.netty.handler.codec.http.FullHttpResponse
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import org.jetbrains.builtInWebServer.PathInfo
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.ide.BuiltInServerManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** A script the built-in web server serves while a page is debugged has its source map read before it is sent. */
class SourceMapDetectorFileHandlerTest {
  private lateinit var app: ApplicationImpl
  private lateinit var dir: Path

  @BeforeEach
  fun setUp() {
    val xml = """
      <idea-plugin>
        <extensionPoints>
          $JS_DEBUGGER_EXTENSION_POINTS
        </extensionPoints>
      </idea-plugin>"""
    app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
    dir = Files.createTempDirectory("served")
    Files.createDirectories(dir.resolve("web"))
    // The comment names app.js.map relative to the script, so the map must be found next to it;
    // the map's only source is app.ts.
    Files.writeString(dir.resolve("web/app.js"), "var a = 1;\n//# sourceMappingURL=app.js.map\n")
    Files.writeString(dir.resolve("web/app.js.map"), """{"version":3,"sources":["app.ts"],"names":[],"mappings":"AAAA"}""")
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  @Test
  fun `the served script's map is preloaded into the running debug process and the script is sent`() {
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val connection = object : VmConnection<Vm>() {
      init {
        vm = TestVm
      }
    }
    val configuration = JavaScriptDebugConfiguration(project, "page")
    val session = XDebuggerManager.getInstance(project).startSession(ExecutionEnvironment(DefaultDebugExecutor(), configuration, project), xDebugProcessStarter {
      object : JavaScriptDebugProcess<VmConnection<Vm>>(it, DebuggableFileFinderImpl(project, null), connection) {}
    })
    val process = session.debugProcess as JavaScriptDebugProcess<*>

    val host = "localhost:" + BuiltInServerManager.getInstance().port
    val request = DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.GET, "/web/app.js")
    request.headers().set(HttpHeaderNames.HOST, host)
    // An EmbeddedChannel keeps whatever the handler writes, so the response can be read back with
    // readOutbound.
    val channel = EmbeddedChannel()
    // PathInfo points at the file on disk, while web/app.js is the request path relative to the
    // server root.
    val handled = SourceMapDetectorFileHandler().process(PathInfo(dir.resolve("web/app.js"), null), "web/app.js", project, request, channel, null, DefaultHttpHeaders())

    assertTrue(handled)
    val map = assertNotNull(process.preloadedSourceMaps.getByScript(Urls.newFromEncoded("http://$host/web/app.js")))
    assertEquals("http://$host/web/app.ts", map.sources.single().toExternalForm())
    val response = channel.readOutbound<FullHttpResponse>()
    assertEquals(HttpResponseStatus.OK, response.status())
    // The response is reference counted, so it is released after the checks.
    response.release()
  }

  @Test
  fun `a script is left to the server when no page is debugged`() {
    val project = ProjectImpl(dir, PluginDescriptor.current())
    val request = DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.GET, "/web/app.js")
    request.headers().set(HttpHeaderNames.HOST, "localhost:" + BuiltInServerManager.getInstance().port)
    // No debug session exists for this project, so false leaves the file for the server to serve.
    assertFalse(SourceMapDetectorFileHandler().process(PathInfo(dir.resolve("web/app.js"), null), "web/app.js", project, request, EmbeddedChannel(), null, DefaultHttpHeaders()))
  }
}
