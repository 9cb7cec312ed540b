package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdFileIdOld

/** The id a client knows the host's file by: its file system's protocol and its path there. */
fun VirtualFile.toRdFileId(): RdFileId = RdFileIdOld(fileSystem.protocol, path)

/** The host's file a client's id names, or null when it names no file the host has (in-memory and numbered ids are the client's own). */
@Suppress("UNUSED_PARAMETER")
fun RdFileId.fromModel(session: ClientAppSession): VirtualFile? =
  when (this) {
    is RdFileIdOld -> VirtualFileManager.getInstance().getFileSystem(protocol)?.findFileByPath(path)
    else -> null
  }

/** The url of the host's file a client's id names, whether or not the file exists yet. */
fun RdFileId.toUrl(): String? = (this as? RdFileIdOld)?.let { VirtualFileManager.constructUrl(it.protocol, it.path) }
