// Stand-in for the IDE platform: helpers for maps of lists.
@file:JvmName("MultiMaps")
package com.intellij.util.containers

/** Adds the value to the key's list, making the list when there is none. */
fun <K, V> MutableMap<K, MutableList<V>>.putValue(key: K, value: V) {
  getOrPut(key) { ArrayList() }.add(value)
}
