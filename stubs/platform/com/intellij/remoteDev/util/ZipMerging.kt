// Stand-in for the IDE platform: copying the entries of one zip archive into another being written.
@file:JvmName("ZipMergingKt")
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile

/** Adds every entry of the zip at [zip] below [prefix]; a folder instead of a zip is added file by file. */
fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  if (Files.isDirectory(zip)) {
    addDirectory(prefix, zip)
    return
  }
  ZipFile(zip.toFile()).use { file ->
    for (entry in file.entries()) {
      if (entry.isDirectory) continue
      file.getInputStream(entry).use { addFile("$prefix/${entry.name}", it) }
    }
  }
}
