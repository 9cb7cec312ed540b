package com.jetbrains.thinclient.fs

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.codeWithMe.model.VfsModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's files on the client: one [ThinClientVirtualFile] per file id, whose properties follow the host's
 * file map of the bound [VfsModel] and whose content is asked from the host.
 */
class ThinClientVirtualFileSystem : VirtualFileSystem() {
  companion object {
    const val PROTOCOL: String = "thinclient"

    @JvmStatic
    fun getInstance(): ThinClientVirtualFileSystem =
      VirtualFileManager.getInstance().getFileSystem(PROTOCOL) as ThinClientVirtualFileSystem
  }

  private val files = ConcurrentHashMap<RdFileId, ThinClientVirtualFile>()

  @Volatile
  private var model: VfsModel? = null

  override fun getProtocol(): String = PROTOCOL

  /** Follows the host's files for [lifetime]: new and changed properties go to the files, removed ones invalidate them. */
  fun bind(lifetime: Lifetime, model: VfsModel) {
    this.model = model
    lifetime.onTermination { if (this.model === model) this.model = null }
    model.files.view(lifetime) { fileLifetime, fileId, properties ->
      val file = files[fileId]
      if (file == null) files.putIfAbsent(fileId, ThinClientVirtualFile(this, fileId, properties))?.updateProperties(properties)
      else file.updateProperties(properties)
      fileLifetime.onTermination { if (model.files[fileId] == null) files[fileId]?.updateProperties(null) }
    }
  }

  /** The file with [fileId]; its properties come when the host sends them. */
  fun getFile(fileId: RdFileId): ThinClientVirtualFile =
    files.computeIfAbsent(fileId) { ThinClientVirtualFile(this, it, model?.files?.get(it)) }

  override fun findFileByPath(path: String): VirtualFile? =
    model?.files?.entries?.firstOrNull { it.value.path == path }?.let { getFile(it.key) }

  /** The file's content, asked from the host. */
  fun getInputStream(fileId: RdFileId): InputStream {
    val model = model ?: throw IllegalStateException("No host is connected to give the content of $fileId")
    return ByteArrayInputStream(model.getContent.sync(fileId))
  }
}
