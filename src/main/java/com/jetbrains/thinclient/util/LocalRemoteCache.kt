/*
 * Puts a typed local cache in front of a byte-array remote cache and converts keys and values with
 * DataExternalizer instances. Writes and removals go to both caches, local first. Reads try the
 * local cache, then fall back to decoding remote bytes. entries() lists only local contents. On
 * construction, a coroutine begins collecting remote entries into a collector that is given this
 * instance.
 */
package com.jetbrains.thinclient.util

import com.intellij.ide.P.u
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
  internal val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {
  init {
    coroutineScope.launch {
      // Collect all entries of the remote cache
      remoteCache.entries().collect(LocalRemoteCacheClosure1x1(this@LocalRemoteCache))
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  /**
   * A remote hit is decoded and returned but never stored in localCache, so each later local miss
   * goes to the remote cache again.
   */
  override suspend fun get(key: K): V? {
    val local = localCache.get(key)
    if (local != null) return local
    val remoteBytes = remoteCache.get(key.toBytes())
    return remoteBytes?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray = getBytes(this, keySerializer)

  internal fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(stream)
  }

  internal fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(stream)
  }

  private fun valueToBytes(value: V): ByteArray = getBytes(value, valueSerializer)

  /**
   * Writes through a DataOutputStream into a fresh in-memory buffer; keyFromBytes and
   * valueFromBytes read it back with the same serializers, so both sides must agree on the format.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val stream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(stream), data)
    return stream.toByteArray()
  }

  /**
   * Init blocks run in declaration order, so this runs after the remote collection coroutine has
   * been launched.
   */
  init {
    // Reset the shared tag when the check reports true
    if (u.d()) {
      LocalRemoteCache.tag = ""
    }
  }

  companion object {
    /**
     * Generates static accessors for tag on LocalRemoteCache for Java callers.
     */
    @JvmStatic
    var tag: String? = ""
  }
}
