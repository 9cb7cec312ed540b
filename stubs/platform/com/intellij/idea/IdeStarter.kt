// Stand-in for the IDE platform: the IDE's own starter: opens the folders named on the command line as projects.
package com.intellij.idea

import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ModernApplicationStarter

open class IdeStarter : ModernApplicationStarter() {
  override fun isHeadless(): Boolean = false

  override suspend fun start(args: List<String>) {
    val result = CommandLineProcessor.processExternalCommandLine(args, null).future.get()
    if (result.exitCode != 0) System.err.println(result.message)
  }
}
