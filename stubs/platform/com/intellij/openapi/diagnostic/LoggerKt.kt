// Stand-in for the IDE platform: the Kotlin helpers around Logger.
@file:JvmName("LoggerKt")
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

inline fun Logger.debug(e: Exception? = null, lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage(), e)
}

inline fun <T> Logger.runAndLogException(runnable: () -> T): T? =
  try { runnable() } catch (e: Throwable) { if (e is java.util.concurrent.CancellationException) throw e; error(e); null }

fun <T> Result<T>.getOrLogException(logger: Logger): T? =
  onFailure { if (it is java.util.concurrent.CancellationException) throw it; logger.error(it) }.getOrNull()
