/*
 * Releases a text control when invoked. It removes the control from its document model, drops the
 * document once no controls remain, and fires hostReleasedEditor with the id.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rdserver.core.protocol

/**
 * Trace message prefix, computed once by decodeString.
 */
private val tracePrefix = decodeString("", 20, intArrayOf(100, 65, 112, 8, 2, 17, 75))

internal class BackendEditorHostMyDocumentHostListenerDocumentBoundClosure2x3(
  private val session: ClientAppSession,
  private val documentModel: RdDocumentModel,
  private val textControlId: TextControlId
) :
  () -> Unit {
  override fun invoke() {
    // The check means toDebugString only runs when trace logging is on.
    if (LOG.isTraceEnabled) {
      LOG.trace(tracePrefix + textControlId.toDebugString())
    }
    val documentsOperationModel = session.protocol.documentsOperationModel
    val textControl = documentModel.textControls.remove(textControlId)
    // The document is dropped only if this call removed a control and the map is now empty. If the
    // id was already gone, the document stays.
    if (textControl != null && documentModel.textControls.isEmpty()) {
      documentsOperationModel.documents.remove(textControlId.documentId)
    }
    // This fires even when nothing was removed, so a repeated call notifies again.
    documentsOperationModel.hostReleasedEditor.fire(textControlId)
  }
}

// Reverses the per-character XOR encoding of a stored string.
private fun decodeString(encoded: String, key: Int, mask: IntArray): String {
  val chars = encoded.toCharArray()
  for (i in chars.indices) {
    chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
  }
  return String(chars).intern()
}
