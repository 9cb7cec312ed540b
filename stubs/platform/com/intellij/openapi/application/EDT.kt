// Stand-in for the IDE platform: the coroutine dispatcher of the Swing event thread (Dispatchers.EDT).
package com.intellij.openapi.application

import javax.swing.SwingUtilities
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

private object EdtDispatcher : CoroutineDispatcher() {
  override fun dispatch(context: CoroutineContext, block: Runnable) = SwingUtilities.invokeLater(block)
  override fun toString(): String = "Dispatchers.EDT"
}

val Dispatchers.EDT: CoroutineContext get() = EdtDispatcher
