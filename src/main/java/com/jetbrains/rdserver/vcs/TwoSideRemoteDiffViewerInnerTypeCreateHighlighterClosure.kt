/*
 * A callback that gives a range highlighter an inner model, built from the inner fragment type of
 * the captured diff fragment.
 */
package com.jetbrains.rdserver.vcs

import com.intellij.diff.fragments.DiffFragment
import com.intellij.openapi.editor.ex.RangeHighlighterEx

class TwoSideRemoteDiffViewerInnerTypeCreateHighlighterClosure(private val fragment: DiffFragment) : (RangeHighlighterEx) -> Unit {
  override fun invoke(highlighter: RangeHighlighterEx) {
    highlighter.innerModel = InnerModel(fragment.innerFragmentType)
  }
}
