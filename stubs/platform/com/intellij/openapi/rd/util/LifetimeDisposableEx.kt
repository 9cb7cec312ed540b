// Stand-in for the IDE platform: the protocol library's lifetimes for Disposables (ended on disposal).
@file:JvmName("LifetimeDisposableExKt")
package com.intellij.openapi.rd.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.Collections
import java.util.WeakHashMap

private val lifetimes: MutableMap<Disposable, Lifetime> = Collections.synchronizedMap(WeakHashMap())

/** A lifetime that ends when this Disposable is disposed (the same one on each call). */
val Disposable.lifetime: Lifetime
  get() = lifetimes.getOrPut(this) { createLifetime() }

/** A new lifetime that ends when this Disposable is disposed. */
fun Disposable.createLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  Disposer.register(this, object : Disposable {
    override fun dispose() {
      definition.terminate()
    }
  })
  return definition
}
