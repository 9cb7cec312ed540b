// Stand-in for the protocol library: the values of a reactive source as a flow.
@file:JvmName("SourceFlowKt")
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** A flow of the values this source fires while it is collected (advised for the time of the collection). */
fun <T> ISource<T>.asFlow(): Flow<T> = callbackFlow {
    val subscription = LifetimeDefinition()
    advise(subscription) { trySend(it) }
    awaitClose { subscription.terminate() }
}
