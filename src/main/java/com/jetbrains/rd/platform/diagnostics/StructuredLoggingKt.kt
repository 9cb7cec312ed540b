/*
 * Writes timing and measurement events as single-line entries to a separate rolling log file, but
 * only when the rd.structured.logging.enabled system property is "true" (any case) or "1". Each
 * public helper builds a message of the form <Event> "key" message time=Nms followed by a fixed
 * suffix. It prefixes the key with the shared volatile currentPrefix and passes the message to
 * sendStructuredLog. That call installs a file handler on the root java.util.logging logger once,
 * on first use. The doActivity and doCalculation wrappers time a block and log Measured, Cancelled
 * or Exception depending on how the block ends.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.RollingFileHandler
import com.intellij.openapi.progress.ProcessCanceledException
import java.io.Closeable
import java.nio.file.Path
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * The property is read once at load, so changing it later has no effect; an absent property
 * becomes "" and leaves logging disabled.
 */
private val isStructuredLoggingEnabled : Boolean = run {
    val property = System.getProperty("rd.structured.logging.enabled") ?: ""
    property.equals("true", ignoreCase = true) || property == "1"
  }

private val isStructuredLoggingInitialized = AtomicBoolean()
private val structuredLoggingInitializationLock = Any()

@Volatile
internal var currentPrefix: String = ""

private fun initializeStructuredLoggingIfRequired() {
  // Once setup is done, this check skips the lock; the second check inside the lock stops two
  // racing first callers from each adding a handler.
  if (isStructuredLoggingInitialized.get()) return

  synchronized(structuredLoggingInitializationLock) {
    if (!isStructuredLoggingInitialized.get()) {
      val logPath = PathManager.getLogPath()
      val path = Path.of(logPath, "frontend-structured.log")
      val handler = RollingFileHandler(path, 5 * 10_000_000L, 6, false, null)
      handler.level = Level.INFO
      handler.formatter = object : Formatter() {
        private val lineSeparator = System.lineSeparator()

        override fun format(record: LogRecord?): String {
          if (record == null) return ""

          // Renders the record's epoch millis as local time with milliseconds, such as
          // 14:03:07.045.
          val time = String.Companion.format("%1\$tT.%1\$tL", record.millis)
          val level = if (record.level == Level.WARNING) "WARN" else record.level.toString()
          // Keeps only the last dotted segment, so a logger named a.b.Startup gives Startup.
          val category = record.loggerName.substringAfterLast('.')

          // Fixed-width columns: padStart(5) turns INFO into " INFO", and the category is
          // right-padded to 30 characters.
          return "$time | ${level.padStart(5)} | ${category.padEnd(30)} | ${record.message}$lineSeparator"
        }
      }
      handler.filter = StructuredLogFilter()
      java.util.logging.Logger.getLogger("").addHandler(handler)

      // The flag is set only after the handler is attached, so a thread that passes the fast-path
      // check finds the handler installed.
      isStructuredLoggingInitialized.set(true)
    }
  }
}

const val structuredSuffix: String = "\u200B\u200C\u200B";

const val structuredLogMeasuredEvent: String = "Measured"
const val structuredLogMeasuredDataEvent: String = "MeasuredData"
const val structuredLogCancelledEvent: String = "Cancelled"
const val structuredLogExceptionEvent: String = "Exception"
const val structuredLogErrorEvent: String = "Error"


internal fun Logger.sendStructuredError(message: String) {
  if (!isStructuredLoggingEnabled) return

  initializeStructuredLoggingIfRequired()
  error(message)
}

@PublishedApi
internal fun Logger.sendStructuredLog(message: String) {
  if (!isStructuredLoggingEnabled) return

  initializeStructuredLoggingIfRequired()
  info(message)
}

@PublishedApi
internal fun getFullKey(key : String) : String {
  // A blank or whitespace-only prefix returns key unchanged; prefix "ui" with key "open" gives
  // "ui_open".
  return if (currentPrefix.isBlank()) key else "${currentPrefix}_$key"
}

fun Logger.logMeasuredTime(key: String, timeMs : Long, message: String? = null) {
  val fullKey = getFullKey(key)

  // A null message leaves an empty slot, so the text holds two spaces between the key and time=.
  sendStructuredLog("<$structuredLogMeasuredEvent> \"$fullKey\" ${message ?: ""} time=${timeMs}ms$structuredSuffix")
}

fun Logger.logMeasurement(key: String, value : Long, unit : MetricUnit, message: String? = null) {
  val fullKey = getFullKey(key)

  sendStructuredLog("<$structuredLogMeasuredEvent> \"$fullKey\" ${message ?: ""} value=${value}${unit.id}$structuredSuffix")
}
inline fun <T> Logger.doActivity(key: String, message: String? = null, action: () -> T): T {
  // Guards the finally block so a failed or cancelled block is reported once, and not also as
  // Measured.
  var hadException = false
  val startTime = System.nanoTime()
  try {
    return action()
  }
  catch (ex: ProcessCanceledException) {
    hadException = true
    val fullKey = getFullKey(key)
    // Elapsed nanoseconds become truncated milliseconds: 2,700,000 ns gives 2.7 and then 2ms. The
    // exception is rethrown unchanged.
    sendStructuredLog("<$structuredLogCancelledEvent> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    throw ex
  }
  catch (ex: Throwable) {
    hadException = true
    val eventName = if (ex is CancellationException) structuredLogCancelledEvent else structuredLogExceptionEvent
    val fullKey = getFullKey(key)
    sendStructuredLog("<$eventName> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    throw ex
  }
  finally {
    if (!hadException) {
      val fullKey = getFullKey(key)
      sendStructuredLog("<$structuredLogMeasuredEvent> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    }
  }
}

inline fun Logger.doActivity(key: String, message: String? = null, action: () -> Unit) {
  var hadException = false
  val startTime = System.nanoTime()
  try {
    return action()
  }
  catch (ex: Throwable) {
    hadException = true
    // Same event mapping as the generic overload, folded into a single catch.
    val eventName = if(ex !is ProcessCanceledException && ex !is CancellationException){
      structuredLogExceptionEvent
    } else {
      structuredLogCancelledEvent
    }
    val fullKey = getFullKey(key)
    sendStructuredLog("<$eventName> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    throw ex
  }
  finally {
    if(!hadException){
      val fullKey = getFullKey(key)
      sendStructuredLog("<$structuredLogMeasuredEvent> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    }
  }
}

/**
 * Same timing and event rules as doActivity, returning the block's result.
 */
inline fun <T> Logger.doCalculation(key: String, message: String? = null, action: () -> T): T {
  var hadException = false
  val startTime = System.nanoTime()
  try {
    return action()
  }
  catch (ex: Throwable) {
    hadException = true
    val eventName = if(ex !is ProcessCanceledException && ex !is CancellationException){
      structuredLogExceptionEvent
    } else {
      structuredLogCancelledEvent
    }
    val fullKey = getFullKey(key)
    sendStructuredLog("<$eventName> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    throw ex
  }
  finally {
    if(!hadException){
      val fullKey = getFullKey(key)
      sendStructuredLog("<$structuredLogMeasuredEvent> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
    }
  }
}

/**
 * Implements [Closeable] interface for convenient usage of `.use` to automatically close when leaving scope
 */
fun Logger.stopwatchCookie(key: String, message: String? = null) : Closeable {
  // The start time is taken at this call, and each close() sends its own Measured entry timed from
  // this moment.
  val startTime = System.nanoTime()
  return Closeable {
    val fullKey = getFullKey(key)
    sendStructuredLog("<$structuredLogMeasuredEvent> \"$fullKey\" ${message ?: ""} time=${((System.nanoTime() - startTime) / 1_000_000.0).toLong()}ms$structuredSuffix")
  }
}

fun Logger.logStructuredError(message: String) {
  // The key slot always holds the literal Error, and the entry is logged at error level only when
  // structured logging is enabled.
  sendStructuredError("<$structuredLogErrorEvent> \"Error\" $message$structuredSuffix")
}
