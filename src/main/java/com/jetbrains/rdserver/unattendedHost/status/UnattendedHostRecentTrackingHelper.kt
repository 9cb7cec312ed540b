package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host's status as files for the tools that manage hosts: an "active" file renewed while the host runs, and the
 * list of projects open in it.
 */
object UnattendedHostRecentTrackingHelper {
  /** How often the active file is renewed, in milliseconds. */
  const val RENEW_TIMEOUT: Long = 60_000L

  /** Set when a launcher keeps the host's status itself: the host then writes no status files. */
  private const val STATE_CODE_PROPERTY = "rdserver.unattendedHost.stateCode"

  /** Each value tells the status files to be written anew. */
  val applicationStatusUpdateFlow: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

  private val openProjects = CopyOnWriteArrayList<String>()

  val statusDir: Path get() = PathManager.getSystemDir().resolve("unattended-host-status")
  val activeFile: Path get() = statusDir.resolve("active")
  val recentFile: Path get() = statusDir.resolve("recent-projects.txt")

  fun readStateCode(): String? = System.getProperty(STATE_CODE_PROPERTY)?.takeIf { it.isNotBlank() }

  /** Writes the status files now and renews them until the application ends. */
  fun startCommonStatusRenewal() {
    if (readStateCode() != null) return
    val active = activeFile
    val recent = recentFile
    writeStatus(active, recent)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val application = ApplicationManager.getApplication()
    // subscribed before this returns, so no change made right after the start is missed
    val writer = scope.launch(start = CoroutineStart.UNDISPATCHED) { UnattendedHostRecentTrackingHelperStartCommonStatusRenewalClosure(active, recent).invoke(this) }
    Disposer.register(application, object : Disposable {
      override fun dispose() {
        // the last write ends before the renewal does, so the active file it removes is not written again
        runBlocking { writer.cancelAndJoin() }
        scope.cancel()
      }
    })
    // started at once, so that however soon the application ends, the renewal's end removes the active file
    scope.launch(start = CoroutineStart.UNDISPATCHED) { UnattendedHostRecentTrackingHelperStartCommonStatusRenewalClosure2(active).invoke(this) }
  }

  /** Lists [project] among the host's open projects until it is closed; each change renews the status. */
  suspend fun projectRecentTrackingLoop(project: Project) {
    val path = project.basePath ?: return
    openProjects.add(path)
    Disposer.register(project, object : Disposable {
      override fun dispose() {
        openProjects.remove(path)
        applicationStatusUpdateFlow.tryEmit(Unit)
      }
    })
    applicationStatusUpdateFlow.emit(Unit)
  }

  internal fun writeStatus(activeFile: Path, recentFile: Path) {
    replace(activeFile, listOf("${ProcessHandle.current().pid()} ${System.currentTimeMillis()}"))
    replace(recentFile, openProjects.toList())
  }

  /** Writes [lines] to [file] through a file beside it, so that a reader never sees it half written. */
  @Synchronized
  private fun replace(file: Path, lines: List<String>) {
    Files.createDirectories(file.parent)
    val temporary = Files.write(file.resolveSibling(file.fileName.toString() + ".tmp"), lines)
    Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
  }
}
