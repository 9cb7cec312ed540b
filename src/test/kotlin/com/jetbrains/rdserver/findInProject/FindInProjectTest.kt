/*
 * Runs a guest's find in files through BackendFindInProjectListener on a project opened from a
 * temp folder. The listener is bound to a FindInProjectModel whose file masks limit which files
 * are searched. Setting a session on the model starts the search: its usages stream into the
 * session's consumer, and its end fires ready. The test waits for that signal and checks the
 * single match's line, offset and path.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.jetbrains.codeWithMe.model.FindInProjectModel
import com.jetbrains.codeWithMe.model.RdFindInProjectModel
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectUsage
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** A guest's find in files, run over the host's project folder. */
class FindInProjectTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private val guest = joinClient(lifetime, null, "guest-find-test")

  @Test
  fun `the guest gets each match in the files its masks allow, then the end`() {
    val folder = Files.createTempDirectory("find-project")
    Files.writeString(folder.resolve("Main.kt"), "fun main() {\n  println(\"Hello\")\n  hello()\n}\n")
    Files.writeString(folder.resolve("notes.txt"), "Hello again\n")
    val project = runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(folder) }
    val listener = BackendFindInProjectListener.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)
    // The search text is set on the listener's findModel, while case sensitivity comes from the
    // session's model below.
    listener.findModel.stringToFind = "Hello"
    val model = FindInProjectModel()
    model.fileMasks.add("*.kt")
    listener.bind(model, lifetime)

    val usages = CopyOnWriteArrayList<RdFindInProjectUsage>()
    val done = CountDownLatch(1)
    val session = RdFindInProjectSession(RdFindInProjectModel(isCaseSensitive = true))
    // Both handlers are attached before model.session is set, so no usage and no end signal can be
    // missed.
    session.consumer.advise(lifetime) { usages.add(it) }
    session.ready.advise(lifetime) { done.countDown() }
    model.session.set(session)

    assertTrue(done.await(10, TimeUnit.SECONDS))
    val usage = usages.single()                                 // "hello()" differs in case, notes.txt is masked out
    assertEquals(1, usage.line)
    assertEquals("fun main() {\n  println(\"".length, usage.offset)
    assertTrue(usage.path.endsWith("/Main.kt"))
  }
}
