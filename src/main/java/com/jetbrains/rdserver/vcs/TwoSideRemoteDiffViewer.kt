package com.jetbrains.rdserver.vcs

import com.intellij.diff.fragments.DiffFragment
import com.intellij.diff.fragments.LineFragment
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import java.util.WeakHashMap

/**
 * Side-by-side diff shown to a client: the two sides' editors, whose change highlighters carry the
 * models sent to the client (a line model per changed block, an inner model per changed word range).
 */
class TwoSideRemoteDiffViewer(private val editor1: EditorEx?, private val editor2: EditorEx?) {
  /** The side a changed block's highlighter is on: LEFT is the first (old) side, RIGHT the second. */
  enum class LineType {
    LEFT, RIGHT;

    fun createLineModel(fragment: LineFragment): LineModel =
      if (this == LEFT) LineModel(fragment.startLine1, fragment.endLine1, fragment.innerFragmentType)
      else LineModel(fragment.startLine2, fragment.endLine2, fragment.innerFragmentType)
  }

  fun dispose() = TwoSideRemoteDiffViewerClosure(editor1, editor2).invoke()
}

enum class DiffFragmentType { INSERTED, DELETED, MODIFIED }

/** Lines [startLine, endLine) of one side changed as [type]. */
data class LineModel(val startLine: Int, val endLine: Int, val type: DiffFragmentType)

data class InnerModel(val type: DiffFragmentType)

/** Empty on the first side: inserted; empty on the second: deleted; else modified. */
val DiffFragment.innerFragmentType: DiffFragmentType
  get() = when {
    startOffset1 == endOffset1 -> DiffFragmentType.INSERTED
    startOffset2 == endOffset2 -> DiffFragmentType.DELETED
    else -> DiffFragmentType.MODIFIED
  }

private val lineModels = WeakHashMap<RangeHighlighterEx, LineModel>()
private val innerModels = WeakHashMap<RangeHighlighterEx, InnerModel>()

var RangeHighlighterEx.lineModel: LineModel?
  get() = synchronized(lineModels) { lineModels[this] }
  set(value) = synchronized(lineModels) { if (value == null) lineModels.remove(this) else lineModels[this] = value }

var RangeHighlighterEx.innerModel: InnerModel?
  get() = synchronized(innerModels) { innerModels[this] }
  set(value) = synchronized(innerModels) { if (value == null) innerModels.remove(this) else innerModels[this] = value }
