package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.Mutex

/** A managed cache that keeps its entries in memory; every access to [map] holds [lock]. */
internal class InMemoryPersistentManagedCache {
  val lock: Mutex = Mutex()
  val map: MutableMap<Any, Any?> = HashMap()
}
