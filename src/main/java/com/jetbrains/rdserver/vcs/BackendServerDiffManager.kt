/*
 * Derives where a diff tab is positioned so it can be restored, gets a request chain from several
 * kinds of diff virtual file, and shortens long diff tab titles. For a remote diff editor, the
 * index and viewer state are read from its chain model. For a local diff editor, they come from
 * the change processor and the caret of its active text viewer. canExtractRequestChain accepts
 * three of the file kinds that extractRequestChain handles.
 */
package com.jetbrains.rdserver.vcs

import com.intellij.diff.chains.DiffRequestChain
import com.intellij.diff.chains.SimpleDiffRequestChain
import com.intellij.diff.editor.ChainDiffVirtualFile
import com.intellij.diff.editor.DiffEditorViewerFileEditor
import com.intellij.diff.editor.DiffViewerVirtualFile
import com.intellij.diff.editor.DiffVirtualFileWithProducers
import com.intellij.diff.editor.SimpleDiffVirtualFile
import com.intellij.diff.tools.util.side.OnesideTextDiffViewer
import com.intellij.diff.tools.util.side.TwosideTextDiffViewer
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorNavigatable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vcs.changes.ChainBackedDiffPreviewProvider
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.intellij.openapi.vcs.changes.PreviewDiffVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.diffViewer.OneSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.OneSideState
import com.jetbrains.rd.ide.model.diffViewer.TwoSideDiffViewerModel
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState
import com.jetbrains.rd.util.string.IPrintable

fun createDiffNavigatable(project: Project, file: DiffViewerVirtualFile, editor: FileEditor): FileEditorNavigatable? =
  when (editor) {
    is DiffRequestRemoteEditor -> editor.handler?.chainModel?.let { chainProperty ->
      val index = chainProperty.index.valueOrNull ?: return null
      val viewerState: IPrintable? = (chainProperty.viewer.valueOrNull ?: return null).let {
        when (it) {
          is OneSideDiffViewerModel -> it.state.valueOrNull
          is TwoSideDiffViewerModel -> it.state.valueOrNull
          else -> null
        }
      }
      BackendDiffFileEditorNavigatable(project, file, index, viewerState)
    }
    is DiffEditorViewerFileEditor -> {
      val processor = editor.editorViewer as? ChangeViewDiffRequestProcessor ?: return null
      // indexOf gives -1 when the current change is not among the iterated changes, and that -1 is
      // passed on unchanged.
      val index = processor.iterateAllChanges().indexOf(processor.currentChange)
      val viewerState: IPrintable? = (processor.activeViewer ?: return null).let {
        when (it) {
          is OnesideTextDiffViewer -> OneSideState(it.editor.caretModel.offset)
          is TwosideTextDiffViewer -> TwoSideState(it.currentSide.index, it.currentEditor.caretModel.offset)

          else -> null
        }
      }
      BackendDiffFileEditorNavigatable(project, file, index, viewerState)
    }
    else -> null
  }

internal fun canExtractRequestChain(file: VirtualFile): Boolean {
  return file is SimpleDiffVirtualFile ||
         file is ChainDiffVirtualFile ||
         file is PreviewDiffVirtualFile
}

internal fun extractRequestChain(file: VirtualFile): DiffRequestChain? {
  return when (file) {
    is SimpleDiffVirtualFile -> SimpleDiffRequestChain(file.request)
    is ChainDiffVirtualFile -> file.chain
    is DiffVirtualFileWithProducers -> {
      // If collectDiffProducers returns null, no chain is built.
      val producers = file.collectDiffProducers(false) ?: return null
      SimpleDiffRequestChain.fromProducers(producers)
    }
    is PreviewDiffVirtualFile -> {
      val provider = file.provider
      val chainProvider = provider as? ChainBackedDiffPreviewProvider
      // A provider that is not chain-backed gives null here.
      chainProvider?.createDiffRequestChain()
    }
    else -> null
  }
}

// Long names are cut at the first space, or shortened with an ellipsis if there is none early enough
fun getDiffEditorTabName(tabName: String): String =
  if (tabName.length < 30) {
    // Names of 29 characters or fewer are returned unchanged.
    tabName
  } else {
    val firstWhitespaceIndex = tabName.indexOf(' ')
    // A space at index 0, none at all (-1), or a first space at index 30 or later falls through to
    // the ellipsis; for example, a 40-character name whose first space is at index 7 is cut to its
    // first 7 characters.
    if (firstWhitespaceIndex in 1 until 30) {
      tabName.substring(0, firstWhitespaceIndex)
    } else {
      // A suffix length of 0 keeps only the start of the name, ending it in an ellipsis within 30
      // characters.
      StringUtil.shortenTextWithEllipsis(tabName, 30, 0)
    }
  }
