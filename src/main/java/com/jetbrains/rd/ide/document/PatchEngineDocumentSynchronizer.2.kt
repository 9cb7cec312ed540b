package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.event.DocumentEvent
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdDocumentChange

@Suppress("LocalVariableName")
inline fun <reified TExtension : DocumentExtension> DocumentSynchronizer.getExtension() : TExtension? {
    val filtered = modelDocument.extensions.filterIsInstance<TExtension>()
    if (filtered.size > 1) Logger.getInstance("com.jetbrains.rd.ide.document").error("Document has duplicates of an extension of type ${TExtension::class.java}")
    return filtered.firstOrNull()
}

/**
 * Logs lengths and an equality flag instead of the old and new text, so document contents never
 * reach the log.
 */
internal fun RdDocumentChange.printSafeData(): String =
        "${this::class.java.name}(documentId=${documentId} " +
        "offset=${offset} oldText.length=${oldText.length} " +
        "newText.length=${newText.length} " +
        "[oldText==newText]=${oldText == newText} " +
        "isWholeTextReplaced=${isWholeTextReplaced}])"

/**
 * Same rule as the change printer: fragment lengths and equality only, never the text itself.
 */
internal fun DocumentEvent.printSafeData() : String =
        "${this::class.java.name}(" +
        "Offset: ${offset}, oldFragment.length: '${oldFragment.length}, newFragment.length: '${newFragment.length}'" +
        ", [oldFragment==newFragment]=${oldFragment==newFragment} isWholeTextReplaced=${isWholeTextReplaced})"
