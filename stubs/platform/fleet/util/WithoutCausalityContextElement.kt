// Stand-in for the distributed-kernel library: marks a coroutine whose calls carry no causality data.
package fleet.util

import kotlin.coroutines.CoroutineContext

/** Present in a coroutine's context when its outgoing calls are not to wait for, or carry, the caller's clock. */
object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*> get() = this
}
