// Stand-in for the IDE platform: mapping a collection with concurrent coroutines.
@file:JvmName("MapConcurrentKt")
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Maps every element with [action], each in its own coroutine; the results keep the elements' order. */
suspend fun <T, R> Collection<T>.mapConcurrent(concurrency: Int = Int.MAX_VALUE, action: suspend (T) -> R): Collection<R> =
  coroutineScope { map { async { action(it) } }.awaitAll() }
