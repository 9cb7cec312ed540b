package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.File
import java.io.RandomAccessFile
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.RecursiveAction
import java.util.concurrent.RecursiveTask

/** The release to merge into: files named relative to [baseUrl]. */
data class DesiredVersion(val baseUrl: String) {
  fun urlOf(name: String): URI = URI.create(baseUrl.trimEnd('/') + "/" + name)
}

/** Downloads files of the desired version, whole or a byte range of them. */
class ReleaseGetter(private val desiredVersion: DesiredVersion) {
  private val client: HttpClient = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()

  fun get(name: String): ByteArray = send(HttpRequest.newBuilder(desiredVersion.urlOf(name)).GET().build(), name)

  fun getRange(name: String, offset: Long, length: Int): ByteArray {
    val request = HttpRequest.newBuilder(desiredVersion.urlOf(name)).header("Range", "bytes=$offset-${offset + length - 1}").GET().build()
    val bytes = send(request, name)
    if (bytes.size != length) throw RuntimeException("Got ${bytes.size} bytes of $name at $offset instead of $length")
    return bytes
  }

  private fun send(request: HttpRequest, name: String): ByteArray {
    val response = client.send(request, HttpResponse.BodyHandlers.ofByteArray())
    if (response.statusCode() !in 200..299) throw RuntimeException("Cannot download $name: HTTP ${response.statusCode()}")
    return response.body()
  }
}

/** Downloads one whole file of the release. */
class DownloadFile(private val name: String, private val getter: ReleaseGetter) : RecursiveTask<ByteArray>() {
  override fun compute(): ByteArray = getter.get(name)
}

/** Creates the output file with its final size. */
class CreateFileTask(private val fileInfo: FileInfo, private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    val file = File(outputPath, fileInfo.name)
    file.parentFile?.mkdirs()
    RandomAccessFile(file, "rw").use { it.setLength(fileInfo.size) }
  }
}

/**
 * Downloads the chunks of a file that are not held locally, from the release's chunk file where [usefulChunks]
 * (by hash) says they are, and writes them at their place in the output file.
 */
class NetFileTask(
  private val fileInfo: FileInfo,
  private val chunks: List<Chunk>,
  private val usefulChunks: Map<String, Chunk>,
  private val getter: ReleaseGetter,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    for (chunk in chunks) {
      val remote = usefulChunks[chunk.hash] ?: throw RuntimeException("No remote chunk ${chunk.hash} for ${fileInfo.name}")
      val bytes = getter.getRange(CHUNKS_FILE, remote.offset, remote.length)
      if (sha256(bytes) != chunk.hash) throw RuntimeException("Chunk ${chunk.hash} of ${fileInfo.name} is damaged")
      writeAt(outputPath, fileInfo, chunk.offset, bytes)
    }
  }

  companion object {
    const val CHUNKS_FILE: String = "chunks"
  }
}

/** Copies the chunks of a file that local directories hold into the output file. */
class CopyChunksFromFileTask(
  private val localDirs: Map<String, DirBlockMap>,
  private val blockMap: DirBlockMap,
  private val localMaps: Map<String, LocalChunk>,
  private val fileInfo: FileInfo,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    for (chunk in fileInfo.chunks) {
      val local = localMaps[chunk.hash] ?: continue
      val bytes = ByteArray(local.chunk.length)
      RandomAccessFile(File(local.dir, local.fileInfo.name), "r").use {
        it.seek(local.chunk.offset)
        it.readFully(bytes)
      }
      writeAt(outputPath, fileInfo, chunk.offset, bytes)
    }
  }
}
