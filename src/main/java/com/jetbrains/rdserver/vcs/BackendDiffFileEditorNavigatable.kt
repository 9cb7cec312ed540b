package com.jetbrains.rdserver.vcs

import com.intellij.diff.editor.DiffViewerVirtualFile
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorNavigatable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.diffViewer.OneSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.OneSideState
import com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState
import com.jetbrains.rd.util.string.IPrintable

/**
 * A place in a diff file: the diff shown ([index] in its chain) and the caret in its viewer ([viewerState]). Going there
 * opens the file, and a client's tab of it shows that diff with the caret there.
 */
class BackendDiffFileEditorNavigatable(
  private val project: Project,
  private val file: DiffViewerVirtualFile,
  val index: Int,
  val viewerState: IPrintable?,
) : FileEditorNavigatable {
  override fun getFile(): VirtualFile = file

  override fun navigate(requestFocus: Boolean) {
    val editors = FileEditorManager.getInstance(project).openFile(file, requestFocus)
    for (editor in editors) {
      val chainModel = (editor as? DiffRequestRemoteEditor)?.handler?.chainModel ?: continue
      chainModel.index.set(index)
      when (val viewer = chainModel.viewer.valueOrNull) {
        is OneSideDiffViewerModel -> (viewerState as? OneSideState)?.let { viewer.state.set(it) }
        is TwoSideDiffViewerModel -> (viewerState as? TwoSideState)?.let { viewer.state.set(it) }
        else -> {}
      }
    }
  }

  override fun canNavigate(): Boolean = file.isValid
}
