// Stand-in for the IDE platform: coroutines launched for a lifetime (cancelled when it ends), on the UI thread
// or in the background.
@file:JvmName("LifetimeCoroutinesKt")
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** A scope whose job is cancelled when this lifetime ends (already cancelled if it has ended). */
private fun Lifetime.coroutineScope(): CoroutineScope {
  val job = SupervisorJob()
  if (!onTerminationIfAlive { job.cancel() }) job.cancel()
  return CoroutineScope(job)
}

fun Lifetime.launchOnUi(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope().launch(Dispatchers.EDT, start, action)

fun Lifetime.launchBackground(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope().launch(Dispatchers.Default, start, action)

fun Lifetime.launchLongBackground(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope().launch(Dispatchers.IO, start, action)
