package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType

/** The type of a host file whose own type the client does not know (yet): shown as text. */
class ThinClientFileType private constructor() : FileType {
  override fun getName(): String = "ThinClientFile"
  override fun getDescription(): String = "File of the host"
  override fun getDefaultExtension(): String = ""
  override fun isBinary(): Boolean = false
  override fun isReadOnly(): Boolean = false

  companion object {
    @JvmField
    val INSTANCE: ThinClientFileType = ThinClientFileType()
  }
}
