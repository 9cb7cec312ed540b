package com.jetbrains.rd.platform.codeWithMe.util

/**
 * Values by id, least recently used first out: when the values' total size passes [maxSize], the oldest are removed
 * and the [listener] is told their ids.
 */
class SizeBoundedLRUCache<V : Any>(
  private val maxSize: Long,
  private val sizeOf: (V) -> Long,
  private val listener: Listener,
) {
  fun interface Listener {
    fun itemsWasRemoved(items: List<Int>)
  }

  private val items = LinkedHashMap<Int, V>(16, 0.75f, true)
  private var totalSize = 0L

  val size: Int @Synchronized get() = items.size

  @Synchronized
  operator fun get(id: Int): V? = items[id]

  fun put(id: Int, value: V) {
    val removed = ArrayList<Int>()
    synchronized(this) {
      items.put(id, value)?.let { totalSize -= sizeOf(it) }
      totalSize += sizeOf(value)
      val iterator = items.entries.iterator()
      while (totalSize > maxSize && items.size > 1 && iterator.hasNext()) {
        val oldest = iterator.next()
        if (oldest.key == id) continue
        totalSize -= sizeOf(oldest.value)
        iterator.remove()
        removed.add(oldest.key)
      }
    }
    if (removed.isNotEmpty()) listener.itemsWasRemoved(removed)
  }

  @Synchronized
  fun remove(id: Int): V? = items.remove(id)?.also { totalSize -= sizeOf(it) }
}
