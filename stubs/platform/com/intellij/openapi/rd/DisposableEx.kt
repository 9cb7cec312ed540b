// Stand-in for the IDE platform: protocol-library lifetimes nested in Disposables.
@file:JvmName("DisposableExKt")
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.rd.util.createLifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A new lifetime that ends when this Disposable is disposed, or earlier when terminated. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition = createLifetime()

/** A Disposable that is disposed when this lifetime ends (at once if it has ended). */
fun com.jetbrains.rd.util.lifetime.Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = object : Disposable {
    override fun dispose() {}
    override fun toString() = debugName
  }
  onTerminationOrNowSafe { com.intellij.openapi.util.Disposer.dispose(disposable) }
  return disposable
}
