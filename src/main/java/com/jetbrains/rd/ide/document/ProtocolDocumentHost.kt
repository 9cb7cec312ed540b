/*
 * Builds protocol document ids from IDE documents: a document with no file, or only a
 * LightVirtualFile, gets a random UUID wrapped in RdAbstractDocumentId, while any other file gets
 * its id from createDocumentId.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.testFramework.LightVirtualFile
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.UUID

interface ProtocolDocumentHost {
    companion object {
        private val LOG = Logger.getInstance(ProtocolDocumentHost::class.java)
    }

    fun createId(document: Document): RdDocumentId {
        val file = FileDocumentManager.getInstance().getFile(document)

        if (file == null || file is LightVirtualFile) {
            // Documents without a persistent file get a random in-memory id
            val descriptor = UUID.randomUUID().toString()
            LOG.debug("creating documentId for in-memory document. file=${file?.name} descriptor=$descriptor")
            return RdAbstractDocumentId(descriptor)
        } else {
            // The check skips building the message when trace logging is off.
            if (LOG.isTraceEnabled) {
                LOG.trace("registering vfs backed document. file=${file.name} ")
            }
            return file.createDocumentId()
        }
    }
}
