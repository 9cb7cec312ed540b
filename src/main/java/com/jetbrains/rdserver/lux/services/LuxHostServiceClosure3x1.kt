package com.jetbrains.rdserver.lux.services

import kotlinx.coroutines.CoroutineScope

// Removes the given items from the cache of every live host connection.
internal class LuxHostServiceClosure3x1(private val items: List<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        for (connection in LuxHostConnection.allInstances) {
            connection.removeItemsFromCache(items)
        }
    }
}
