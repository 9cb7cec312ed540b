package com.jetbrains.rdserver

import com.intellij.ide.structureView.StructureView
import com.jetbrains.rd.ide.model.RdDocumentId
import com.intellij.openapi.vfs.VirtualFile

/** The structure view made for the editor of [file], and the id of the file's document. */
internal class StructureViewData(val file: VirtualFile, val structureView: StructureView, val documentId: RdDocumentId)
