// Stand-in for the IDE platform: the local file system over java.nio files.
package com.intellij.openapi.vfs.impl

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path

class LocalFileSystemImpl : LocalFileSystem() {
  override fun findFileByPath(path: String): VirtualFile? {
    val nio = Path.of(path).toAbsolutePath().normalize()
    // Makes a new object on each lookup, without the platform's cache, so files compare by path
    // below.
    return if (Files.exists(nio)) LocalVirtualFile(nio, this) else null
  }
}

class LocalVirtualFile(private val nio: Path, private val fs: LocalFileSystemImpl) : VirtualFile() {
  override fun getName(): String = nio.fileName?.toString() ?: nio.toString()
  override fun getFileSystem(): VirtualFileSystem = fs
  override fun getPath(): String = nio.toString().replace('\\', '/')
  override fun isWritable(): Boolean = Files.isWritable(nio)
  override fun isDirectory(): Boolean = Files.isDirectory(nio)
  override fun isValid(): Boolean = Files.exists(nio)
  override fun getParent(): VirtualFile? = nio.parent?.let { LocalVirtualFile(it, fs) }
  override fun getChildren(): Array<VirtualFile> =
    if (!isDirectory) EMPTY_ARRAY else Files.list(nio).use { s -> s.sorted().map { LocalVirtualFile(it, fs) as VirtualFile }.toList().toTypedArray() }
  override fun createChildDirectory(requestor: Any?, name: String): VirtualFile = LocalVirtualFile(Files.createDirectories(nio.resolve(name)), fs)
  override fun createChildData(requestor: Any?, name: String): VirtualFile {
    val child = nio.resolve(name)
    if (Files.exists(child)) throw IOException("file already exists: $child")
    return LocalVirtualFile(Files.createFile(child), fs).also { fs.fireFileCreated(requestor, it) }
  }
  override fun delete(requestor: Any?) {
    val parent = getParent()
    fs.fireBeforeFileDeletion(requestor, this)
    nio.toFile().deleteRecursively()
    fs.fireFileDeleted(requestor, this, parent)
  }
  /**
   * Fires no event here, unlike the platform, which tells listeners of the name property change.
   */
  override fun rename(requestor: Any?, newName: String) { Files.move(nio, nio.resolveSibling(newName)) }
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream =
    object : ByteArrayOutputStream() {
      override fun close() = Files.write(nio, toByteArray()).let { fs.fireContentsChanged(requestor, this@LocalVirtualFile) }
    }
  override fun contentsToByteArray(): ByteArray = Files.readAllBytes(nio)
  override fun getInputStream(): InputStream = Files.newInputStream(nio)
  override fun getTimeStamp(): Long = if (Files.exists(nio)) Files.getLastModifiedTime(nio).toMillis() else 0
  override fun getLength(): Long = if (Files.isRegularFile(nio)) Files.size(nio) else 0
  /**
   * Only runs postRunnable, at once on this thread; the platform rereads the disk first.
   */
  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) { postRunnable?.run() }
  override fun toNioPath(): Path = nio
  override fun isInLocalFileSystem(): Boolean = true
  override fun equals(other: Any?): Boolean = other is LocalVirtualFile && other.nio == nio
  override fun hashCode(): Int = nio.hashCode()
}
