// Stand-in for kotlinx.coroutines.flow: an action run when the collection of a flow ends.
@file:JvmName("FlowOnCompletionKt")
package kotlinx.coroutines.flow

/**
 * The same flow; once it completes, fails or is cancelled, [action] runs with the cause (null when it completed)
 * and may emit more values; the failure is then rethrown.
 */
fun <T> Flow<T>.onCompletion(action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit): Flow<T> = object : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    try {
      this@onCompletion.collect(collector)
    }
    catch (e: Throwable) {
      collector.action(e)
      throw e
    }
    collector.action(null)
  }
}
