// Stand-in for the IDE platform: the IDE's own starter: opens the folders named on the command line as projects.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override fun isHeadless(): Boolean = false

  override suspend fun start(args: List<String>) {
    val app = ApplicationManager.getApplication()
    coroutineScope { openProjectIfNeeded(args, app, this, app.messageBus.syncPublisher(AppLifecycleListener.TOPIC)) }
  }

  /** Tells [publisher] that the frame is there, then opens the folders that [args] name. */
  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, cs: CoroutineScope, publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    val result = CommandLineProcessor.processExternalCommandLine(args, null).future.get()
    if (result.exitCode != 0) System.err.println(result.message)
  }
}
