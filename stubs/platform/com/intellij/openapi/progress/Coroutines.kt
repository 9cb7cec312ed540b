// Stand-in for the IDE platform: running blocking code from a coroutine.
@file:JvmName("CoroutinesKt")
package com.intellij.openapi.progress

/** Runs blocking [action] in the calling coroutine's context. */
fun <T> blockingContext(action: () -> T): T = action()

/** Runs [action] in a new coroutine, blocking the calling thread until it completes. */
fun <T> runBlockingCancellable(action: suspend kotlinx.coroutines.CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = action)
