@file:JvmName("CoroutineScopeLifetimeKt")
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** A lifetime that ends when this scope's job completes (a scope without a job never ends it). */
fun CoroutineScope.createJobLifetime(): LifetimeDefinition = LifetimeDefinition().also { def ->
  coroutineContext[Job]?.invokeOnCompletion { def.terminate() }
}
