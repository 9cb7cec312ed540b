// Stand-in for the protocol library: coroutines bound to a lifetime (cancelled when it ends).
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Starts [action] in this lifetime's scope: it is cancelled when the lifetime ends. */
fun Lifetime.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    action: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launch(context, start, action)

/**
 * Runs [action] in a child scope of the caller that is also cancelled when this lifetime ends;
 * returns when [action] and its children are done.
 */
suspend fun <T> Lifetime.lifetimedCoroutineScope(action: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.coroutineScope {
    val job = coroutineContext[Job]!!
    val nested = LifetimeDefinition(this@lifetimedCoroutineScope)
    nested.onTermination { job.cancel() }
    try {
        action()
    } finally {
        nested.terminate()
    }
}
