/*
 * Runs the unattended remote-development host and hands the rest of the launch to another
 * application starter. Each entry point drops the leading argument, strips remote development
 * options, and resolves the delegate from the first remaining argument. premain records that name
 * in the shared pendingStarterName; start launches the host, runs a subclass hook, then runs the
 * delegate in its required context.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.ide.bootstrap.ApplicationLoader
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortSetting
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

/**
 * Starts the unattended host and then delegates to the starter named by the first remaining argument,
 * falling back to [IdeStarter]. Remote development arguments are stripped before delegating.
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  /**
   * Drops the leading argument before stripping, so for [host, a, b] the delegate sees [a, b] when
   * stripping removes nothing.
   */
  private fun getCleanedArguments(args: List<String>): List<String> =
    UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  private fun getDelegateStarter(args: List<String>): ApplicationStarter =
    args.getOrNull(0)?.let { ApplicationLoader.findStarter(it) }
    ?: IdeStarter()

  open val defaultPort: PortSetting = DefaultPorts.UNATTENDED_HOST
  private var headless = false

  override fun premain(args: List<String>) {
    // Only a name that resolves to a registered starter is kept; otherwise null, as when no
    // arguments remain.
    pendingStarterName = getCleanedArguments(args).firstOrNull()?.takeIf { ApplicationLoader.findStarter(it) != null }
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  /**
   * Hook for subclasses, awaited after the host starts and before the delegate is resolved; it
   * receives the cleaned arguments.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {
  }

  override suspend fun start(args: List<String>) {
    // Receives the arguments without the leading one but before remote development options are
    // stripped.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArguments = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArguments)
    val starter = getDelegateStarter(cleanedArguments)
    // Modern starters are awaited directly in the current context; others run main in the context
    // chosen by requiredModality.
    if (starter is ModernApplicationStarter) {
      starter.start(cleanedArguments)
    }
    else {
      val coroutineContext = when (starter.requiredModality) {
        // not in EDT
        3 -> EmptyCoroutineContext
        // EDT with any modality
        2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }
      withContext(coroutineContext) {
        starter.main(cleanedArguments)
      }
    }
  }

  override fun isHeadless(): Boolean = headless

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    // Suspends until the processor's future completes, so the CliResult returned is the finished
    // one.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }

  companion object {
    /** The starter that the host delegates to when it is other than the IDE's own; null for the IDE. */
    @Volatile
    var pendingStarterName: String? = null
      private set
  }
}
