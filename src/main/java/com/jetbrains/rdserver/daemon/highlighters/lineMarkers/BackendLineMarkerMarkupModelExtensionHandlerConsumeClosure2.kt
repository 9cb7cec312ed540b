/*
 * Answers a tooltip request for a gutter line marker, given by id, by wrapping the active gutter
 * renderer's tooltip text in a string tooltip model.
 */
package com.jetbrains.rdserver.daemon.highlighters.lineMarkers

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.ActiveGutterRenderer
import com.jetbrains.rd.ide.model.StringTooltipModel
import com.jetbrains.rd.ide.model.TooltipModel
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor

internal class BackendLineMarkerMarkupModelExtensionHandlerConsumeClosure2(private val contributor: BackendMarkupModelContributor) : Function1<Long, TooltipModel> {
  override fun invoke(id: Long): TooltipModel {
    // A missing marker, or a renderer that is not active, yields a model with null text, so the
    // caller always gets a model back.
    val highlighter = contributor.getRangeMarker(id) as? RangeHighlighterEx ?: return StringTooltipModel(null)
    val renderer = highlighter.lineMarkerRenderer as? ActiveGutterRenderer ?: return StringTooltipModel(null)
    return StringTooltipModel(renderer.getTooltipText())
  }
}
