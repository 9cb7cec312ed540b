package com.jetbrains.rd.platform.codeWithMe.demo

import java.io.File
import java.io.RandomAccessFile
import kotlin.random.Random

/** Helpers of the internal file transfer simulation: test files of a given size to send between the sides. */
object FileTransferSimulation {
  private const val CHUNK = 64 * 1024

  /** Writes a temporary file of exactly [size] random bytes. */
  fun generateTestFile(size: Long): File {
    require(size >= 0) { "Negative file size: $size" }
    val file = File.createTempFile("file-transfer-simulation", ".bin")
    file.deleteOnExit()
    RandomAccessFile(file, "rw").use { out ->
      val buffer = ByteArray(CHUNK)
      var left = size
      while (left > 0) {
        val n = minOf(left, CHUNK.toLong()).toInt()
        Random.nextBytes(buffer, 0, n)
        out.write(buffer, 0, n)
        left -= n
      }
    }
    return file
  }
}
