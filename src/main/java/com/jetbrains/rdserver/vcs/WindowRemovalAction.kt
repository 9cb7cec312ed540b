/*
 * Removes a window's entry from host.handlers when run as a no-argument callback. It throws
 * IllegalStateException, with the window id appended to a fixed prefix, when the removal returns
 * null. A non-null RemoteDiffViewer.guardFlags() result skips both the removal and the check.
 */
package com.jetbrains.rdserver.vcs

import com.jetbrains.rd.ide.model.LocalChangesWindowModel
import kotlin.jvm.internal.Lambda

internal class WindowRemovalAction(
  private val host: BackendLocalChangesHost,
  private val windowModel: LocalChangesWindowModel
) : Lambda<Unit>(0), () -> Unit {
  override operator fun invoke() {
    val flags = RemoteDiffViewer.guardFlags()
    // Short-circuit: a non-null flags value means remove is never called, so the handler stays
    // registered.
    if (flags != null || host.handlers.remove(windowModel.windowId) != null) {
      return
    }
    throw IllegalStateException((windowIdErrorPrefix + windowModel.windowId).toString())
  }

  companion object {
    private val windowIdErrorPrefix: String = decode("", 112, intArrayOf(102, 81, 76, 23, 58, 7, 58))

    // XOR-decodes an obfuscated string literal with the given key and per-position table
    private fun decode(encoded: String, key: Int, table: IntArray): String {
      val chars = encoded.toCharArray()
      var i = 0
      do {
        // Same per-character scheme as the key-and-table loop used elsewhere: key 112 XOR table[i
        // % 7].
        chars[i] = (chars[i].code xor (key xor table[i % 7])).toChar()
        i++
      } while (i < chars.size)
      return String(chars).intern()
    }
  }
}
