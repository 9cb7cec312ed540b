// Stand-in for kotlinx.coroutines.flow: cold flows, their collectors and the terminal operators the callers use.
package kotlinx.coroutines.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

interface Flow<out T> {
  suspend fun collect(collector: FlowCollector<T>)
}

fun interface FlowCollector<in T> {
  suspend fun emit(value: T)
}

/**
 * Unlike the real builder, emitting from another coroutine is not rejected with
 * IllegalStateException.
 */
fun <T> flow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = object : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) = collector.block()
}

fun <T> flowOf(vararg elements: T): Flow<T> = flow { elements.forEach { emit(it) } }

fun <T> Iterable<T>.asFlow(): Flow<T> = flow { forEach { emit(it) } }

private class ProducerCoroutineScope<E>(scope: CoroutineScope, override val channel: SendChannel<E>) :
  ProducerScope<E>, CoroutineScope by scope, SendChannel<E> by channel

/** A flow whose values are sent to a channel by [block], run in its own coroutine while the flow is collected. */
fun <T> channelFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> = object : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) = coroutineScope {
    // Unlimited here, so send never suspends; the real channelFlow buffers 64 elements by default
    // and then suspends the sender.
    val channel = Channel<T>(Channel.UNLIMITED)
    val producer = launch { ProducerCoroutineScope(this, channel).block() }
    producer.invokeOnCompletion { cause -> channel.close(cause?.takeIf { it !is CancellationException }) }
    try {
      for (element in channel) collector.emit(element)
    } finally {
      producer.cancel()
    }
  }
}

/**
 * No IllegalStateException when block returns without awaitClose, unlike kotlinx.coroutines.
 */
fun <T> callbackFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> = channelFlow(block)

private class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")

private val NO_VALUE = Any()

suspend fun <T> Flow<T>.first(): T = first { true }

suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean): T {
  val owner = Any()
  var result: Any? = NO_VALUE
  try {
    collect { value ->
      if (predicate(value)) {
        result = value
        throw AbortFlowException(owner)
      }
    }
  } catch (e: AbortFlowException) {
    if (e.owner !== owner) throw e
  }
  if (result === NO_VALUE) throw NoSuchElementException("Expected at least one element")
  @Suppress("UNCHECKED_CAST")
  return result as T
}

/**
 * A NoSuchElementException thrown upstream also gives null here, whereas the real firstOrNull
 * rethrows it.
 */
suspend fun <T> Flow<T>.firstOrNull(): T? = try { first() } catch (e: NoSuchElementException) { null }

/** Collects the flow, cancelling the action for the previous value when a new value comes. */
suspend fun <T> Flow<T>.collectLatest(action: suspend (value: T) -> Unit) {
  coroutineScope {
    var current: Job? = null
    collect { value ->
      current?.cancelAndJoin()
      current = launch { action(value) }
    }
  }
}

suspend fun <T> Flow<T>.collect(action: suspend (value: T) -> Unit) = collect(FlowCollector { action(it) })

fun <T, R> Flow<T>.map(transform: suspend (value: T) -> R): Flow<R> = flow { this@map.collect { emit(transform(it)) } }

fun <T> Flow<T>.filter(predicate: suspend (T) -> Boolean): Flow<T> = flow { this@filter.collect { if (predicate(it)) emit(it) } }

fun <T> Flow<T>.distinctUntilChanged(): Flow<T> = flow {
  var last: Any? = NO_VALUE
  this@distinctUntilChanged.collect { if (last === NO_VALUE || last != it) { last = it; emit(it) } }
}
