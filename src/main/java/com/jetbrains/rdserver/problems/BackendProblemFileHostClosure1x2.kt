package com.jetbrains.rdserver.problems

import com.intellij.openapi.vfs.VirtualFile

/**
 * Syncs the problems of the given file with [BackendProblemFileHost] and returns `true`.
 */
internal class BackendProblemFileHostClosure1x2(private val host: BackendProblemFileHost) : (VirtualFile?) -> Boolean {
  override fun invoke(file: VirtualFile?): Boolean {
    host.syncFileProblems(file!!)
    return true
  }
}
