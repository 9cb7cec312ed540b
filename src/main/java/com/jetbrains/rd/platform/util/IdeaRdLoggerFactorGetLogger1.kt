/*
 * Adapts an IntelliJ platform logger to the rd Logger interface by sending each rd level to the
 * matching platform call.
 */
package com.jetbrains.rd.platform.util

import com.intellij.util.ExceptionUtil
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.Logger

class IdeaRdLoggerFactorGetLogger1(private val ideaLogger: com.intellij.openapi.diagnostic.Logger) : Logger {
  override fun isEnabled(level: LogLevel): Boolean {
    // Only Trace and Debug ask the platform logger. Every other level is reported as enabled.
    return when (level) {
      LogLevel.Trace -> ideaLogger.isTraceEnabled
      LogLevel.Debug -> ideaLogger.isDebugEnabled
      else -> true
    }
  }

  override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
    when (level) {
      LogLevel.Trace -> {
        // The throwable's text is appended to the message as one trace string. A null throwable,
        // or null text, adds nothing.
        val s = throwable?.let {
          ExceptionUtil.getThrowableText(it) ?: ""
        } ?: ""
        ideaLogger.trace(message.toString() + s)
      }
      LogLevel.Debug -> ideaLogger.debug(message.toString(), throwable)
      LogLevel.Info -> ideaLogger.info(message.toString(), throwable)
      LogLevel.Warn -> ideaLogger.warn(message.toString(), throwable)
      LogLevel.Error, LogLevel.Fatal -> {
        // Error and Fatal always pass a throwable, creating a bare Exception when none was given.
        val e = throwable ?: Exception()
        ideaLogger.error(message.toString(), e)
      }

      else -> {}
    }
  }
}
