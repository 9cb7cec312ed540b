package com.jetbrains.firefox

import com.intellij.util.Consumer
import org.jetbrains.rpc.RequestCallback

internal class FirefoxCommandProcessorFirefoxMessageManagerSendInlinedSynchronizedLambda2(private val manager: FirefoxCommandProcessor.FirefoxMessageManager,
                                                                                          private val thread: String,
                                                                                          private val message: FirefoxRequest<*>,
                                                                                          private val callback: RequestCallback<Any>) : Consumer<Throwable> {
  /**
   * The interrupt failed; the waiting request is still sent, so its own reply (or error) settles
   * its callback.
   */
  override fun consume(error: Throwable) {
    manager.send(message, callback)
  }
}
