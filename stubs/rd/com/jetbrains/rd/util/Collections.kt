// Stand-in for the protocol library: small collection helpers.
@file:JvmName("CollectionsKt")
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** A new map that is safe to use from several threads. */
fun <K : Any, V : Any> concurrentMapOf(): ConcurrentHashMap<K, V> = ConcurrentHashMap()

/** Puts [value] under [key] for the time of [lifetime] (removed when it ends); the key must not be there yet. */
fun <K : Any, V : Any> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
    if (!lifetime.isAlive) return
    require(!containsKey(key)) { "Key $key is already in the map" }
    put(key, value)
    lifetime.onTermination { remove(key) }
}

/** Adds [value] for the time of [lifetime] (removed when it ends); it must not be there yet. */
fun <T : Any> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
    if (!lifetime.isAlive) return
    require(!contains(value)) { "Value $value is already in the collection" }
    add(value)
    lifetime.onTermination { remove(value) }
}
