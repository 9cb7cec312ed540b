/*
 * Removes a gutter icon's draggable object by resolving the given range marker id through the
 * contributor to a highlighter's gutter renderer.
 */
package com.jetbrains.rdserver.daemon.highlighters.gutterMarks

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor

internal class BackendGutterMarkMarkupModelExtensionHandlerConsumeClosure3(private val contributor: BackendMarkupModelContributor) : Function1<Long, Unit> {
    override fun invoke(id: Long) {
        val localRangeMarker = contributor.getRangeMarker(id)
        val localRangeHighlighter = localRangeMarker as? RangeHighlighterEx
        if (localRangeHighlighter != null) {
            // A missing renderer or draggable object ends the call without removing anything.
            val renderer = localRangeHighlighter.gutterIconRenderer ?: return
            val draggableObject = renderer.draggableObject ?: return
            draggableObject.remove()
        }
    }
}
