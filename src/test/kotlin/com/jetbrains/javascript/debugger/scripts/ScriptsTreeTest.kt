/*
 * Tests the Scripts tab of a JavaScript debug session. Each test instance starts a session with an
 * anonymous JavaScriptDebugProcess over a connection whose VM is TestVm. Scripts are then reported
 * through the connection's debugEventListener, and tree renders the process's root FileInfo as
 * text so the resulting layout can be compared.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.idea.createApplication
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.execution.xDebugProcessStarter
import com.jetbrains.javascript.debugger.sourcemap.TestVm
import com.jetbrains.rdserver.PluginTest
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.sourcemap.SourceMap
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals

/** The debugger's Scripts tab: the scripts the VM reports, sorted into a tree by server and folder, evaluated ones apart. */
class ScriptsTreeTest : PluginTest({ createApplication(unitTestMode = true) }) {
  // A Script with only a URL and an end line; endLine defaults to 0, a one-line script.
  private class TestScript(override val url: Url, override val endLine: Int = 0) : UserDataHolderBase(), Script {
    override var sourceMap: SourceMap? = null
  }

  private val connection = object : VmConnection<Vm>() {
    init {
      vm = TestVm
    }
  }

  private val session = ProjectImpl(Files.createTempDirectory("scripts"), PluginDescriptor.current()).let { project ->
    XDebuggerManager.getInstance(project).startSession(ExecutionEnvironment(DefaultDebugExecutor(), JavaScriptDebugConfiguration(project, "page"), project),
                                                       xDebugProcessStarter { object : JavaScriptDebugProcess<VmConnection<Vm>>(it, DebuggableFileFinderImpl(project, null), connection) {} })
  }

  // Prints a node's name followed by its children, sorted by name, in parentheses, recursively.
  // For example, folder js holding app.js and lib with util.js prints js(app.js,lib(util.js)).
  private fun tree(info: FileInfo): String =
    if (info.hasChildren()) info.name + info.children.sortedBy { it.name }.joinToString(",", "(", ")") { tree(it) } else info.name

  @Test
  fun `the session's layout gets the Scripts tab`() {
    assertEquals(listOf("Scripts"), session.runContentDescriptor!!.runnerLayoutUi.contents.map { it.displayName })
  }

  @Test
  fun `scripts are kept by server and folder, evaluated scripts of more than one line apart, and emptied folders go away`() {
    val root = (session.debugProcess as JavaScriptDebugProcess<*>).sourceTabManager.root
    val app = TestScript(Urls.newFromEncoded("http://localhost:8080/js/app.js"))
    val lib = TestScript(Urls.newFromEncoded("http://localhost:8080/js/lib/util.js"))
    val evaluated = TestScript(Urls.newUrl("vm", null, "VM12"), endLine = 9)
    for (script in listOf(app, lib, evaluated, TestScript(Urls.newUrl("vm", null, "VM13")))) connection.debugEventListener.scriptAdded(TestVm, script, null)
    assertEquals("<root>((evaluated)(vm:VM12),http://localhost:8080(js(app.js,lib(util.js))))", tree(root))

    // Removing the only script under lib drops the emptied lib folder as well.
    connection.debugEventListener.scriptRemoved(lib)
    assertEquals("<root>((evaluated)(vm:VM12),http://localhost:8080(js(app.js)))", tree(root))

    // With its last script gone, the (evaluated) node disappears too.
    connection.debugEventListener.scriptRemoved(evaluated)
    assertEquals("<root>(http://localhost:8080(js(app.js)))", tree(root))
  }
}
