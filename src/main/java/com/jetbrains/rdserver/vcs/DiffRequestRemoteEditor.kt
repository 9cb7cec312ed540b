package com.jetbrains.rdserver.vcs

import com.intellij.diff.chains.DiffRequestChain
import com.intellij.diff.editor.DiffViewerVirtualFile
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.diffViewer.DiffRequestChainEditorModel

/**
 * The editor tab of a diff file that a client shows itself: the host keeps the diff chain, and the model of it the
 * client shows, in [handler] while the tab is bound to a client.
 */
class DiffRequestRemoteEditor(private val file: DiffViewerVirtualFile) : UserDataHolderBase(), FileEditor {
  @Volatile
  var handler: DiffRequestRemoteEditorHandler? = null

  override fun getFile(): VirtualFile = file

  override fun getName(): String = getDiffEditorTabName(file.name)
}

/** A diff chain shown to a client, and the model of it the client shows (the shown diff's index and viewer). */
class DiffRequestRemoteEditorHandler(val chain: DiffRequestChain, val chainModel: DiffRequestChainEditorModel?)
