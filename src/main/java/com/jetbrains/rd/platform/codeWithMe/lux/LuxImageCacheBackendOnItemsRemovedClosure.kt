/*
 * Adapts a plain function to SizeBoundedLRUCache.Listener, passing each list of removed items
 * unchanged to that function.
 */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.platform.codeWithMe.util.SizeBoundedLRUCache

class LuxImageCacheBackendOnItemsRemovedClosure internal constructor(private val handler: (List<Int>) -> Unit) : SizeBoundedLRUCache.Listener {
  override fun itemsWasRemoved(items: List<Int>) {
    handler.invoke(items)
  }
}
