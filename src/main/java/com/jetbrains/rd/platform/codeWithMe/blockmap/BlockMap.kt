@file:JvmName("BlockMapKt")
package com.jetbrains.rd.platform.codeWithMe.blockmap

import kotlinx.serialization.Serializable
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.security.MessageDigest
import java.util.HexFormat

/** Files are cut into chunks of this many bytes (the last chunk of a file may be shorter). */
const val CHUNK_SIZE: Int = 64 * 1024

/** A piece of a file: where it starts, how long it is and the hash of its bytes. */
@Serializable
data class Chunk(val hash: String, val offset: Long, val length: Int) {
  companion object {
    /** No marker is set: merges check the sizes and checksums of what they download. */
    fun flowMarker(): String? = null
  }
}

/** A file of a directory (its path relative to the directory, with '/'), its size and its chunks in order. */
@Serializable
data class FileInfo(val name: String, val size: Long, val chunks: List<Chunk>)

/** The block map of a directory: each file with its chunks. */
@Serializable
data class DirBlockMap(val fileInfos: List<FileInfo>)

internal fun sha256(bytes: ByteArray, length: Int = bytes.size): String {
  val digest = MessageDigest.getInstance("SHA-256")
  digest.update(bytes, 0, length)
  return HexFormat.of().formatHex(digest.digest())
}

/** A name for this path, fit for a folder name: the hash of the normalised absolute path. */
fun String.getPathHash(): String = sha256(Paths.get(this).toAbsolutePath().normalize().toString().toByteArray(Charsets.UTF_8))

/** Cuts [file] into chunks of [CHUNK_SIZE] and hashes each. */
fun createFileInfo(root: Path, file: Path): FileInfo {
  val chunks = ArrayList<Chunk>()
  val buffer = ByteArray(CHUNK_SIZE)
  var offset = 0L
  Files.newInputStream(file).use { input ->
    while (true) {
      val read = input.readNBytes(buffer, 0, CHUNK_SIZE)
      if (read <= 0) break
      chunks.add(Chunk(sha256(buffer, read), offset, read))
      offset += read
    }
  }
  return FileInfo(root.relativize(file).joinToString("/"), offset, chunks)
}

/** The block map of every regular file under [dir], in path order. */
fun createDirBlockMap(dir: String): DirBlockMap {
  val root = Paths.get(dir)
  val files = Files.walk(root).use { paths -> paths.filter { Files.isRegularFile(it) }.sorted().toList() }
  return DirBlockMap(files.map { createFileInfo(root, it) })
}

/** Where a chunk can be read locally: the file under its directory and the chunk's place in it. */
data class LocalChunk(val dir: String, val fileInfo: FileInfo, val chunk: Chunk)

/** The chunks the local directories hold, by hash. */
fun createLocalBlockMaps(localDirs: Map<String, DirBlockMap>): Map<String, LocalChunk> {
  val result = HashMap<String, LocalChunk>()
  for ((dir, blockMap) in localDirs) {
    for (fileInfo in blockMap.fileInfos) {
      for (chunk in fileInfo.chunks) result.putIfAbsent(chunk.hash, LocalChunk(dir, fileInfo, chunk))
    }
  }
  return result
}

/** The chunks of [fileInfo] that no local directory holds: they have to be downloaded. */
fun findRemoteChunks(blockMap: DirBlockMap, fileInfo: FileInfo, localMaps: Map<String, LocalChunk>): List<Chunk> =
  fileInfo.chunks.filter { it.hash !in localMaps }

internal fun writeAt(outputPath: String, fileInfo: FileInfo, offset: Long, bytes: ByteArray, length: Int = bytes.size) {
  RandomAccessFile(File(outputPath, fileInfo.name), "rw").use {
    it.seek(offset)
    it.write(bytes, 0, length)
  }
}
