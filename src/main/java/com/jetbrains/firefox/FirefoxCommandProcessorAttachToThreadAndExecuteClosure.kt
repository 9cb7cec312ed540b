package com.jetbrains.firefox

import com.intellij.util.Consumer

internal class FirefoxCommandProcessorAttachToThreadAndExecuteClosure(private val runnable: () -> Unit) : Consumer<Any?> {
  /**
   * The thread is paused once attached, so the work runs now.
   */
  override fun consume(result: Any?) {
    runnable()
  }
}
