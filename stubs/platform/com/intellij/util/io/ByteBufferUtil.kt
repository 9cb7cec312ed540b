// Stand-in for the IDE platform: byte buffer helpers.
@file:JvmName("ByteBufferUtilKt")
package com.intellij.util.io

import java.nio.ByteBuffer

/** The bytes from the buffer's position to its limit. */
fun ByteBuffer.toByteArray(): ByteArray {
  val copy = duplicate()
  return ByteArray(copy.remaining()).also { copy.get(it) }
}
