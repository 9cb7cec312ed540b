// Stand-in for the IDE's launcher: does the host's part of starting this plug-in and no more: creates the
// application, reads META-INF/plugin.xml, then runs the starter registered under the first argument.
@file:JvmName("Main")
package com.intellij.idea

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.platform.ide.bootstrap.ApplicationLoader
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

/** Creates the application from the plug-in descriptor on the class path. */
fun createApplication(unitTestMode: Boolean = false): ApplicationImpl {
  val loader = ApplicationImpl::class.java.classLoader
  val descriptor = loader.getResourceAsStream("META-INF/plugin.xml")!!.use { PluginDescriptor.load(it, loader) }
  return ApplicationImpl(descriptor, unitTestMode)
}

/** Runs the starter that [args] name (its command name first), as the IDE does: premain, then start or main. */
suspend fun runStarter(args: List<String>) {
  AppMode.setFlags(args)
  val starter: ApplicationStarter = ApplicationLoader.findStarter(args.first())
                                    ?: throw IllegalArgumentException("No starter is registered for '${args.first()}'")
  starter.premain(args)
  if (starter is ModernApplicationStarter) starter.start(args) else starter.main(args)
}

fun main(args: Array<String>) {
  if (args.isEmpty()) {
    System.err.println("usage: <starter command> [arguments], e.g. remoteDevHost -p 5990 -l 127.0.0.1 <project folder>")
    exitProcess(2)
  }
  val app = createApplication()
  try {
    runBlocking { runStarter(args.toList()) }
  }
  catch (e: Throwable) {
    System.err.println("The start failed:")
    e.printStackTrace()
    exitProcess(1)
  }
  app.waitForExit()
  exitProcess(app.exitCode)
}
