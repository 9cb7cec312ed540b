/*
 * Checks the two closures that attach a model to a diff highlighter. The line closure takes a side
 * and a fragment, and the inner closure takes only a fragment. Each closure is built and then
 * invoked on a highlighter, and the test reads back the lineModel or innerModel it set.
 */
package com.jetbrains.rdserver.vcs

import com.intellij.diff.fragments.DiffFragment
import com.intellij.diff.fragments.LineFragment
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class DiffHighlighterModelTest {
  private class Highlighter : RangeHighlighterEx {
    override fun getStartOffset() = 0
    override fun getEndOffset() = 0
    override fun getGutterIconRenderer() = null
    override fun getLineMarkerRenderer() = null
  }

  /**
   * Offsets are ten times the line numbers, so Fragment(3, 3, 3, 5) spans offsets 30..30 on side
   * one and 30..50 on side two.
   */
  private class Fragment(val s1: Int, val e1: Int, val s2: Int, val e2: Int) : LineFragment {
    override fun getStartOffset1() = s1 * 10
    override fun getEndOffset1() = e1 * 10
    override fun getStartOffset2() = s2 * 10
    override fun getEndOffset2() = e2 * 10
    override fun getStartLine1() = s1
    override fun getEndLine1() = e1
    override fun getStartLine2() = s2
    override fun getEndLine2() = e2
    override fun getInnerFragments(): List<DiffFragment>? = null
  }

  @Test
  fun `each side's highlighter gets its own lines and the change kind`() {
    val inserted = Fragment(3, 3, 3, 5)
    val left = Highlighter()
    val right = Highlighter()
    TwoSideRemoteDiffViewerLineTypeCreateHighlighterClosure(TwoSideRemoteDiffViewer.LineType.LEFT, inserted)(left)
    TwoSideRemoteDiffViewerLineTypeCreateHighlighterClosure(TwoSideRemoteDiffViewer.LineType.RIGHT, inserted)(right)
    assertEquals(LineModel(3, 3, DiffFragmentType.INSERTED), left.lineModel)
    assertEquals(LineModel(3, 5, DiffFragmentType.INSERTED), right.lineModel)

    val word = Highlighter()
    TwoSideRemoteDiffViewerInnerTypeCreateHighlighterClosure(Fragment(1, 2, 1, 1))(word)
    assertEquals(InnerModel(DiffFragmentType.DELETED), word.innerModel)
    TwoSideRemoteDiffViewerInnerTypeCreateHighlighterClosure(Fragment(1, 2, 1, 3))(word)
    assertEquals(InnerModel(DiffFragmentType.MODIFIED), word.innerModel)
  }
}
