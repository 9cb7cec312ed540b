package com.jetbrains.thinclient.util

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies each entry of the remote cache into the local one, decoding key and value.
 */
internal class LocalRemoteCacheClosure1x1<K, V>(
  private val cache: LocalRemoteCache<K, V>
) : FlowCollector<Pair<ByteArray, ByteArray>> {
  override suspend fun emit(value: Pair<ByteArray, ByteArray>) {
    cache.localCache.put(cache.keyFromBytes(value.first), cache.valueFromBytes(value.second))
  }
}
