// Stand-in for the IDE platform: running an action once a coroutine scope is cancelled.
@file:JvmName("CoroutineScopeCancellationKt")
package com.intellij.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Keeps the scope busy until it is cancelled, then runs [action] (to completion, whatever the cancellation). */
fun CoroutineScope.awaitCancellationAndInvoke(action: suspend () -> Unit) {
  launch {
    try {
      awaitCancellation()
    }
    catch (e: CancellationException) {
      runBlocking { action() }
      throw e
    }
  }
}
