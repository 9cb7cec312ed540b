@file:JvmName("RemoteSdkSessionUtil")

package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.ConnectionBuilder
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Checks connection to a remote host specified with the builder.
 *
 * @throws RemoteSdkException if the connection fails within the specified timeout and the exception occurred
 */
@Throws(RemoteSdkException::class)
fun ConnectionBuilder.checkConnection(project: Project? = null) {
  // With an indicator already present the check runs inline; otherwise a modal task supplies one.
  val progressIndicator = ProgressManager.getInstance().progressIndicator
  if (progressIndicator != null) {
    doCheckConnection(progressIndicator, this@checkConnection)
  } else {
    val task = CheckConnectionModalTask(project, this@checkConnection)
    // invokeAndWait blocks until the modal task completes, so the stored result is ready to read
    // on the next line.
    ApplicationManager.getApplication().invokeAndWait { ProgressManager.getInstance().run(task) }
    task.checkConnectionResult()
  }
}

/**
 * Checks connection to a remote host specified with the builder.
 * The method must be called from the background process
 *
 * @throws RemoteSdkException if the connection fails within the specified timeout and the exception occurred
 */
@Throws(RemoteSdkException::class)
fun ConnectionBuilder.checkConnectionInBackground() {
  // Passes whatever indicator is current, which may be null; the check then runs without
  // cancellation polling.
  doCheckConnection(ProgressManager.getInstance().progressIndicator, this@checkConnectionInBackground)
}

@Throws(ProcessCanceledException::class, RemoteSdkException::class)
internal fun doCheckConnection(pi: ProgressIndicator?, connectionBuilder: ConnectionBuilder) {
  val host = connectionBuilder.host
  // The probe runs on a pooled thread and returns its failure as a value instead of throwing, so
  // waitForConnection can rethrow it as is.
  val future = ApplicationManager.getApplication().executeOnPooledThread(Callable {
    pi?.text = "Connecting to $host..."
    try {
      // The channel is opened with 60 as its timeout and closed at once; only whether it opens
      // matters.
      connectionBuilder.openSftpChannel(60).disconnect()
      null
    } catch (e: Exception) {
      RemoteSdkException("Error connecting to remote host $host", e)
    }
  })

  // Polls every 100 ms so cancellation through the indicator is noticed while the pooled thread is
  // still connecting.
  while (!future.waitForConnection(100)) {
    pi?.checkCanceled()
  }
}

/**
 * @return true if the connection attempt finished without an exception, false if timeout was reached
 * @throws RemoteSdkException if any occurred while trying to open the session
 */
@Throws(ProcessCanceledException::class, RemoteSdkException::class)
private fun Future<RemoteSdkException?>.waitForConnection(timeout: Long, unit: TimeUnit = TimeUnit.MILLISECONDS): Boolean {
  try {
    // Waits at most the given timeout; a non-null result is the connection failure to rethrow.
    val res = this[timeout, unit]
    if (res != null) {
      throw res
    }
    return true
  } catch (e: TimeoutException) {
    return false
  } catch (e: InterruptedException) {
    // Interruption and cancellation of the future are both reported as a cancelled process.
    throw ProcessCanceledException(e)
  } catch (e: CancellationException) {
    throw ProcessCanceledException(e)
  }
}
