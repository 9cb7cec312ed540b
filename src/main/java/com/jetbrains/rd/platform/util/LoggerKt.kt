/*
 * Logging helpers built on Logger: the bracket functions pass a start and an end message to
 * Lifetime.bracket, gated by the log level, and catchWarn runs an action, turning any
 * non-cancellation failure into a warning and a null result.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CancellationException

inline fun <reified T> getLogger(): Logger = Logger.getInstance(T::class.java)

fun Logger.infoBracket(lifetime: Lifetime, start: String, end: String) {
  lifetime.bracket({ info(start) }, { info(end) })
}

fun Logger.debugBracket(lifetime: Lifetime, start: String, end: String) {
  if (isDebugEnabled) {
    lifetime.bracket({ debug(start) }, { debug(end) })
  }
}

/**
 * Messages are passed as lambdas so the strings are built only when trace logging is enabled.
 */
fun Logger.traceBracket(lifetime: Lifetime, lazyStart: () -> String, lazyEnd: () -> String) {
  if (isTraceEnabled) {
    lifetime.bracket({ trace(lazyStart()) }, { trace(lazyEnd()) })
  }
}

fun <T> Logger.catchWarn(message: String? = null, action: () -> T): T? {
  try {
    return action()
  } catch (ex: ProcessCanceledException) {
    throw ex
  } catch (ex: CancellationException) {
    throw ex
  } catch (ex: Throwable) {
    warn(message, ex)
  }
  // Null here also matches an action that itself returned null, so callers cannot tell the two
  // apart.
  return null
}
