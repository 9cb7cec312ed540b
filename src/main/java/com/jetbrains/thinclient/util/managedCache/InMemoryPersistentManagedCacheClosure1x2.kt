package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.withLock

internal class InMemoryPersistentManagedCacheClosure1x2(
    private val cache: InMemoryPersistentManagedCache
) : suspend (Unit) -> Unit {

    // Clears all cached entries while holding the cache lock.
    override suspend fun invoke(p1: Unit) {
        cache.lock.withLock {
            cache.map.clear()
        }
    }
}
