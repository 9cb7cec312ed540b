// Stand-in for the IDE platform: reads an ASAR archive (header JSON of folders and files, then the files' bytes).
package com.intellij.util.io

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.openapi.vfs.VirtualFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.channels.SeekableByteChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption

/** An entry of the archive. */
abstract class AsarItem(val name: String)

/** A file of the archive: its size and its offset from the archive's start. */
class FileItem(name: String, val size: Int, val offset: Int) : AsarItem(name)

class DirItem(name: String) : AsarItem(name) {
  val children: MutableMap<String, AsarItem> = LinkedHashMap()

  fun findChild(name: String): AsarItem? = children[name]
}

class AsarFileSystem(val file: Path) {
  private val root: DirItem

  private var vfsRoot: VirtualFile? = null

  init {
    FileChannel.open(file, StandardOpenOption.READ).use { channel ->
      val sizes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
      readFully(channel, sizes, 0)
      val headerSize = sizes.getInt(4)
      val jsonLength = sizes.getInt(12)
      val json = ByteBuffer.allocate(jsonLength)
      readFully(channel, json, 16)
      val header = JsonParser.parseString(String(json.array(), Charsets.UTF_8)).asJsonObject
      root = DirItem("")
      readDir(header, root, 8 + headerSize)
    }
  }

  private fun readFully(channel: FileChannel, buffer: ByteBuffer, position: Long) {
    var at = position
    while (buffer.hasRemaining()) {
      val n = channel.read(buffer, at)
      if (n < 0) throw java.io.EOFException("Truncated ASAR archive $file")
      at += n
    }
  }

  private fun readDir(json: JsonObject, dir: DirItem, dataStart: Int) {
    val files = json.getAsJsonObject("files") ?: return
    for ((name, value) in files.entrySet()) {
      val entry = value.asJsonObject
      if (entry.has("files")) {
        val child = DirItem(name)
        readDir(entry, child, dataStart)
        dir.children[name] = child
      }
      else if (entry.has("size")) {
        val offset = entry.get("offset")?.asString?.toInt() ?: 0
        dir.children[name] = FileItem(name, entry.get("size").asInt, dataStart + offset)
      }
    }
  }

  private fun find(path: String): AsarItem? {
    var item: AsarItem = root
    for (part in path.split('/')) {
      if (part.isEmpty() || part == ".") continue
      item = (item as? DirItem)?.findChild(part) ?: return null
    }
    return item
  }

  fun getFile(path: String): FileItem? = find(path) as? FileItem

  fun getDir(path: String): DirItem? = find(path) as? DirItem

  fun openFileChannel(): SeekableByteChannel = FileChannel.open(file, StandardOpenOption.READ)

  fun loadBytes(item: FileItem): ByteArray {
    FileChannel.open(file, StandardOpenOption.READ).use { channel ->
      val buffer = ByteBuffer.allocate(item.size)
      readFully(channel, buffer, item.offset.toLong())
      return buffer.array()
    }
  }

  fun loadText(item: FileItem): CharSequence = String(loadBytes(item), Charsets.UTF_8)

  /** The project folder the archive's files come from, when known. */
  fun getVfsRoot(): VirtualFile? = vfsRoot

  fun setVfsRoot(root: VirtualFile?) {
    vfsRoot = root
  }
}
