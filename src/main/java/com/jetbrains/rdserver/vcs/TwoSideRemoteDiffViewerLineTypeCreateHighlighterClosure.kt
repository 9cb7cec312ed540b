/*
 * A callback that sets a range highlighter's line model to the one the captured line type creates
 * from the captured line fragment.
 */
package com.jetbrains.rdserver.vcs

import com.intellij.diff.fragments.LineFragment
import com.intellij.openapi.editor.ex.RangeHighlighterEx

class TwoSideRemoteDiffViewerLineTypeCreateHighlighterClosure(private val lineType: TwoSideRemoteDiffViewer.LineType,
                          private val fragment: LineFragment) : (RangeHighlighterEx) -> Unit {
  override fun invoke(highlighter: RangeHighlighterEx) {
    highlighter.lineModel = lineType.createLineModel(fragment)
  }
}
