/*
 * Declares an extension point through which providers return TextControlExtension lists for an
 * editor in a client session. The point's name is computed once, when the companion object loads,
 * by the file's decodeString helper.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.TextControlExtension

interface BackendEditorExtensionsProvider {
  fun getExtensions(session: ClientAppSession, editor: Editor): List<TextControlExtension>

  companion object {
    val EP_NAME =
      ExtensionPointName<BackendEditorExtensionsProvider>(
        decodeString("", 13, intArrayOf(112, 118, 105, 18, 100, 38, 41)))
  }
}

// Reverses the per-character XOR encoding of a stored string.
private fun decodeString(encoded: String, key: Int, mask: IntArray): String {
  val chars = encoded.toCharArray()
  for (i in chars.indices) {
    // Character i uses mask[i % 7], so index 7 reuses mask[0]; the key is folded into every mask
    // entry.
    chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
  }
  return String(chars).intern()
}
