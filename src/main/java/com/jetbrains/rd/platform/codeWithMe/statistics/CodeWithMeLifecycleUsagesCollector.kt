/*
 * Counts failed reconnections and logs each one with its connection kind, guest flag, transport
 * and both ping values. The counter lives in a singleton object, so it is shared across the whole
 * process.
 */
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicInteger

/** Usage events of a session's lifecycle (connections, reconnections). */
class CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)
    private val failedReconnections = AtomicInteger()

    val failedReconnectionCount: Int get() = failedReconnections.get()

    fun onReconnectionFailed(connectionKind: String, isGuest: Boolean, transportKind: String, pingDirect: Int, pingUiThread: Int) {
      // The atomic increment keeps the count correct when failures are reported from several
      // threads.
      failedReconnections.incrementAndGet()
      LOG.info("reconnection.failed connection=$connectionKind guest=$isGuest transport=$transportKind ping=$pingDirect/$pingUiThread")
    }
  }
}
