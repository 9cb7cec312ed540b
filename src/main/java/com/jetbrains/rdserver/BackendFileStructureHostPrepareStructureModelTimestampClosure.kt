/*
 * Computes a structure timestamp on demand by finding the document of the view data's file and
 * passing it to the host.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.vfs.VirtualFileUtil
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.StructureTimestamp

/**
 * Holds the host, view data and document id until the timestamp is requested.
 */
internal class BackendFileStructureHostPrepareStructureModelTimestampClosure(
  private val host: BackendFileStructureHost,
  private val viewData: StructureViewData,
  private val documentId: RdDocumentId
) : () -> StructureTimestamp? {
  override fun invoke(): StructureTimestamp? {
    return host.buildStructureTimestamp(VirtualFileUtil.findDocument(viewData.file), documentId)
  }
}
