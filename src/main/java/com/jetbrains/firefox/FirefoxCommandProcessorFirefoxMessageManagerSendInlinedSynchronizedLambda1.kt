/*
 * Holds a request and its callback until an earlier step succeeds, then hands both to the message
 * manager's send. The result value it receives is ignored.
 */
package com.jetbrains.firefox

import com.intellij.util.Consumer
import org.jetbrains.rpc.RequestCallback

internal class FirefoxCommandProcessorFirefoxMessageManagerSendInlinedSynchronizedLambda1(private val manager: FirefoxCommandProcessor.FirefoxMessageManager,
                                                                                          private val thread: String,
                                                                                          private val message: FirefoxRequest<*>,
                                                                                          private val callback: RequestCallback<Any>) : Consumer<Any?> {
  /**
   * The interrupt paused the thread (already marked paused), so the waiting request is sent now.
   */
  override fun consume(result: Any?) {
    // The same callback is passed on, so the reply to this request is what settles it.
    manager.send(message, callback)
  }
}
