// Stand-in for the IDE platform: Kotlin helpers to read files and test paths.
@file:JvmName("PathKt")
package com.intellij.util.io

import java.io.Reader
import java.nio.file.Files
import java.nio.file.Path

/** The file's text, read as UTF-8. */
fun Path.readChars(): CharSequence = String(Files.readAllBytes(this), Charsets.UTF_8)

fun Path.isDirectory(): Boolean = Files.isDirectory(this)

fun Path.isFile(): Boolean = Files.isRegularFile(this)

/** Reads up to length characters (all when the reader ends sooner), and closes the reader. */
fun readCharSequence(reader: Reader, length: Int): CharSequence {
  reader.use {
    val buffer = CharArray(maxOf(length, 0))
    var count = 0
    while (count < buffer.size) {
      val n = it.read(buffer, count, buffer.size - count)
      if (n <= 0) break
      count += n
    }
    return String(buffer, 0, count)
  }
}
