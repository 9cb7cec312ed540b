/*
 * Defines an extension point whose implementations turn a CodeWithMe expression model, with an
 * optional new document id, into a debugger XExpression or null; the companion holds the extension
 * point name.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.xdebugger.XExpression
import com.jetbrains.codeWithMe.model.CodeWithMeExpressionModel
import com.jetbrains.rd.ide.model.RdDocumentId

interface BackendDebuggerExpressionCreator {
  companion object {
    val EP: ExtensionPointName<BackendDebuggerExpressionCreator> =
      ExtensionPointName(decode(""))

    // Restores a string literal stored in XOR-encoded form.
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 87
          1 -> 61
          2 -> 88
          3 -> 78
          4 -> 4
          5 -> 69
          else -> 62
        }
        // Each character is XORed with 93 xor a key picked by its index modulo 7.
        chars[i] = (chars[i].code xor (93 xor key)).toChar()
      }
      return String(chars).intern()
    }
  }

  fun createExpression(codeWithMeExpression: CodeWithMeExpressionModel, newDocumentId: RdDocumentId?): XExpression?
}
