package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.vfs.VirtualFileCustomDataProvider

/**
 * Sends the indent options of a file to the client; the check keys are set once the settings are observed.
 */
class IndentOptionsVirtualFileCustomDataProvider : VirtualFileCustomDataProvider<ByteArray> {
  override fun getId(): String = "indentOptions"

  companion object {
    @Volatile
    private var checkKeys: Array<Any?>? = null

    @JvmStatic
    fun getCheckKeys(): Array<Any?>? = checkKeys

    @JvmStatic
    fun setCheckKeys(keys: Array<Any?>?) {
      checkKeys = keys
    }
  }
}
