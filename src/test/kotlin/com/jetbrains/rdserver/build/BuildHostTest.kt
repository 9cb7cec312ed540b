/*
 * Checks the build host end to end over an in-process protocol pair. A temp project with one Java
 * file is opened, a guest joins, and the client picks up the thin-client build model of the
 * project's solution. Events fed to the project's build view manager must then reach the client in
 * order as start, output, message and finish models. A navigation fired from the client must open
 * the message's file in the host's editors. Every wait is bounded by a poll timeout or by waitFor,
 * so a missing event fails the test instead of hanging it.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildViewManager
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FilePosition
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.impl.FailureResultImpl
import com.intellij.build.events.impl.FileMessageEventImpl
import com.intellij.build.events.impl.FinishBuildEventImpl
import com.intellij.build.events.impl.OutputBuildEventImpl
import com.intellij.build.events.impl.StartBuildEventImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FileNavigation
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.ide.model.thinClientBuildModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import com.jetbrains.rdserver.protocolPair
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * The host is a preloaded project service for remote clients.
 */
private val PLUGIN_XML = pluginXml("""
    <projectService serviceImplementation="com.jetbrains.rdserver.build.BuildHost" client="remote" preload="true"/>
""")

/** A guest that joins sees the host's builds: each event of the project's build view reaches its client, and its navigation opens files. */
class BuildHostTest : PluginTest(PLUGIN_XML) {
  @Test
  fun `build events reach the guest's client and its navigation opens the file`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val models = LinkedBlockingQueue<ThinClientBuildModel>()
    // Each solution added on the client puts its build model into the queue. This view is set up
    // before the guest joins, so the first solution is caught.
    clientProtocol.solutionModel.solutions.view(lifetime) { _, _, solution -> models += solution.thinClientBuildModel }

    val dir = createTempDirectory("build")
    val source = dir.resolve("Main.java").also { it.writeText("class Main {}\n") }
    // openProject suspends, so runBlocking waits until the project is open before the guest joins.
    val project = runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(dir) }
    // the guest that joins gets the host of the open project, preloaded as plugin.xml says
    joinClient(lifetime, hostProtocol)

    // Waits up to ten seconds for a solution to appear; !! fails the test if none does.
    val model = models.poll(10, TimeUnit.SECONDS)!!
    val received = LinkedBlockingQueue<BuildEventModel>()
    // Subscribed before any event is sent, so nothing is lost between here and the loop below.
    model.buildEvent.advise(lifetime) { received += it }

    val views = project.getService(BuildViewManager::class.java)
    val buildId = "build-1"
    // The host binds its listener on the UI thread: send the start until it arrives.
    val start = StartBuildEventImpl(DefaultBuildDescriptor(buildId, "Build project", dir.toString(), 1L), "Build started")
    var first: BuildEventModel? = null
    // At most 100 sends with a 100 ms wait after each, about ten seconds in all; if nothing
    // arrives, first stays null and the !! below fails.
    for (i in 0 until 100) {
      views.onEvent(buildId, start)
      first = received.poll(100, TimeUnit.MILLISECONDS)
      if (first != null) break
    }
    // Compares exact classes, so only a StartBuildEventModel itself passes, not a subclass.
    assertEquals(StartBuildEventModel::class, first!!::class)
    assertEquals("Build project", (first as StartBuildEventModel).buildDescriptor.title)

    // The false passed here must arrive on the client as stdOut = false.
    views.onEvent(buildId, OutputBuildEventImpl(buildId, "compiling\n", false))
    views.onEvent(buildId, FileMessageEventImpl(buildId, MessageEvent.Kind.ERROR, "javac", "';' expected", null,
                                                FilePosition(source.toFile(), 0, 12)))
    // FailureResultImpl must arrive as BuildResultKindModel.Failure.
    views.onEvent(buildId, FinishBuildEventImpl(buildId, null, 2L, "Build failed", FailureResultImpl()))

    // Events are read in the order they were sent. A wrong order or type fails the cast, and so
    // does a timeout, since it gives null.
    val output = received.poll(5, TimeUnit.SECONDS) as OutputBuildEventModel
    assertEquals("compiling\n", output.message)
    assertEquals(false, output.stdOut)
    val message = received.poll(5, TimeUnit.SECONDS) as MessageEventModel
    assertEquals(MessageEventKind.ERROR, message.kind)
    assertEquals(FilePositionModel(source.toFile().path, 0, 12), message.position)
    assertEquals(BuildResultKindModel.Failure, (received.poll(5, TimeUnit.SECONDS) as FinishBuildEventModel).result)

    // Firing navigate on the client end asks the host to open the file at the message's position.
    model.navigate.fire(FileNavigation(message.position!!, true))
    val editors = FileEditorManager.getInstance(project)
    // The file opens asynchronously, so this waits up to five seconds. Its result is ignored
    // because the assertion below reports the failure.
    waitFor(5_000) { editors.openFiles.isNotEmpty() }
    assertTrue(editors.openFiles.any { it.name == "Main.java" }, "the file of the message is open")
  }
}
