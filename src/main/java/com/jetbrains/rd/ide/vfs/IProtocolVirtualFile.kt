package com.jetbrains.rd.ide.vfs

import com.jetbrains.rd.ide.model.RdFileId

/** A virtual file that stands for a file of the other side of the protocol, known there by its id. */
interface IProtocolVirtualFile {
  fun getFileId(): RdFileId
}
