package com.jetbrains.rdserver.problems

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProblemFileModel
import com.jetbrains.codeWithMe.model.RdProblemsEvent
import com.jetbrains.rd.platform.util.idea.LifetimedService
import java.util.concurrent.ConcurrentHashMap

/**
 * Tells one client when the host's set of files with problems changes: the client then asks again for the problems it shows.
 */
@Service(Service.Level.PROJECT)
class BackendProblemFileHost(val session: ClientProjectSession) : LifetimedService() {
  val model = ProblemFileModel()
  private val problemFiles = ConcurrentHashMap.newKeySet<VirtualFile>()

  /** The files known to have problems now. */
  val filesWithProblems: Set<VirtualFile> get() = problemFiles.toSet()

  fun problemsAppeared(files: Collection<VirtualFile?>) {
    files.filterNotNull().forEach { problemFiles.add(it) }
    files.all(BackendProblemFileHostClosure1x1(this))
  }

  fun problemsDisappeared(files: Collection<VirtualFile?>) {
    files.filterNotNull().forEach { problemFiles.remove(it) }
    files.all(BackendProblemFileHostClosure1x2(this))
  }

  /** One event per changed file that is still valid; a deleted file's problems go with the file. */
  internal fun syncFileProblems(file: VirtualFile) {
    if (!file.isValid) {
      problemFiles.remove(file)
      return
    }
    model.problemsEvent.fire(RdProblemsEvent())
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendProblemFileHost = session.getService(BackendProblemFileHost::class.java)
  }
}
