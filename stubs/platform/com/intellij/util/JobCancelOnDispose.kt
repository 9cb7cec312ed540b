// Stand-in for the IDE platform: a job cancelled when a disposable is disposed.
@file:JvmName("JobCancelOnDisposeKt")
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

/** Cancels this job when [disposable] is disposed; a job that ends first stops being tied to it. */
fun Job.cancelOnDispose(disposable: Disposable) {
  val cancel = Disposable { cancel() }
  Disposer.register(disposable, cancel)
  invokeOnCompletion { Disposer.dispose(cancel) }
}
