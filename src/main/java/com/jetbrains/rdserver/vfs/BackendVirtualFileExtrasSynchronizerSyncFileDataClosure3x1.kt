/*
 * Wraps one virtual file's extra data, given as a JSON string, in a suspend function object that,
 * when run, fires it to the session's client tagged with the provider id and file id.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the extra data of a virtual file to the client of the given project session.
 */
internal class BackendVirtualFileExtrasSynchronizerSyncFileDataClosure3x1(private val projectSession: ClientProjectSession,
                                                                          private val ext: VirtualFileCustomDataProvider<*>,
                                                                          private val fileId: RdFileId, private val json: String)
    : suspend (CoroutineScope) -> Unit {
    /**
     * All inputs are fixed at construction, so each invocation fires the same data again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The JSON string is passed through unchanged; nothing here parses or validates it.
        projectSession.protocolModel.virtualFilesExtrasModel.sendExtraData.fire(VirtualFileExtraDataHolder(ext.id, fileId, json))
    }
}
