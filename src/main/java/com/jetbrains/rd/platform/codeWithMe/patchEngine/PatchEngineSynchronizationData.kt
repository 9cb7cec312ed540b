package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * Sent with a client's call: the id of the last request the client had queued before it, so that the host serves
 * the call only after it has processed that request (and the document changes it carried).
 */
@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long) {
  /** Carries the data of the call being served in its coroutine context. */
  class Element(val data: PatchEngineSynchronizationData) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<Element>
  }

  companion object {
    fun serializer(): KSerializer<PatchEngineSynchronizationData> = kotlinx.serialization.serializer()
  }
}

/** The synchronization data of the call served in [context], or null when the call came without any. */
fun getPatchEngineSynchronizationData(context: CoroutineContext): PatchEngineSynchronizationData? =
  context[PatchEngineSynchronizationData.Element]?.data
