/*
 * Runs the connection check as a cancellable modal task and keeps any RemoteSdkException it
 * raises, so the caller can rethrow it through checkConnectionResult once the task is done.
 */
package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.ConnectionBuilder

internal class CheckConnectionModalTask(
  project: Project?,
  val connectionBuilder: ConnectionBuilder
) : Task.Modal(project, "Connecting to ${connectionBuilder.host}", true) {
  /**
   * Volatile because run may write this field on a different thread from the one that later reads
   * it.
   */
  @Volatile
  private var exception: RemoteSdkException? = null

  override fun run(pi: ProgressIndicator) {
    try {
      doCheckConnection(pi, connectionBuilder)
    }
    catch(e: RemoteSdkException) {
      exception = e
    }
  }

  @Throws(RemoteSdkException::class)
  fun checkConnectionResult(): Nothing? = exception?.let { throw it }
}
