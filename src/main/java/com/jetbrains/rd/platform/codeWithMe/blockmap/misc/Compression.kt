/*
 * Inflates a zlib buffer into an output array whose exact uncompressed size is known in advance.
 */
@file:JvmName("CompressionKt")
package com.jetbrains.rd.platform.codeWithMe.blockmap.misc

import java.util.zip.DataFormatException
import java.util.zip.Inflater

/** Inflates the zlib-compressed [input] into [output], which must have exactly the uncompressed size. */
fun decompress(input: ByteArray, output: ByteArray) {
  val inflater = Inflater()
  try {
    inflater.setInput(input)
    var written = 0
    while (written < output.size) {
      val count = inflater.inflate(output, written, output.size - written)
      // If nothing came out and the stream has ended or needs more input, the loop stops and the
      // check below reports the result.
      if (count == 0 && (inflater.finished() || inflater.needsInput())) break
      written += count
    }
    // This fails when too few bytes came out, or when the output filled up before the stream
    // ended.
    if (written != output.size || !inflater.finished()) throw DataFormatException("Inflated $written bytes instead of ${output.size}")
  }
  finally {
    inflater.end()
  }
}
