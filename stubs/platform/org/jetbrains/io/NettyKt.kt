// Stand-in for the IDE platform: writing numbers into netty buffers.
package org.jetbrains.io

import io.netty.buffer.ByteBuf

/** Writes the decimal digits of value as ASCII bytes. */
fun writeIntAsAscii(value: Int, buffer: ByteBuf) {
  buffer.writeCharSequence(value.toString(), Charsets.US_ASCII)
}
