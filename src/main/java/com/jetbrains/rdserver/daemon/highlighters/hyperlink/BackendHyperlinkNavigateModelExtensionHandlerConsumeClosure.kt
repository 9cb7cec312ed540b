/*
 * Handles a navigation request for a range-marker id by looking up the marker in the contributor
 * and, when it is a range highlighter carrying hyperlink info, navigating that hyperlink in the
 * project.
 */
package com.jetbrains.rdserver.daemon.highlighters.hyperlink

import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor

internal class BackendHyperlinkNavigateModelExtensionHandlerConsumeClosure(private val contributor: BackendMarkupModelContributor, private val project: Project) : Function1<Long, Unit> {
  override fun invoke(id: Long) {
    // An unknown id, or a marker that is not a highlighter, ends the call silently.
    val hyperlinkHighlighter = contributor.getRangeMarker(id) as? RangeHighlighter ?: return
    val hyperlinkInfo = EditorHyperlinkSupport.getHyperlinkInfo(hyperlinkHighlighter)
    hyperlinkInfo?.navigate(project)
  }
}
