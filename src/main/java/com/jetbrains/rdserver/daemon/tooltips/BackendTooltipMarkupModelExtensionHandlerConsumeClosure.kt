/*
 * Resolves a highlighter id through the contributor to a range highlighter, then builds an HTML
 * tooltip from that highlighter's HighlightInfo tooltip and description.
 */
package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rd.ide.model.HtmlStringTooltipModel
import com.jetbrains.rd.ide.model.StringTooltipModel
import com.jetbrains.rd.ide.model.TooltipModel
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor

internal class BackendTooltipMarkupModelExtensionHandlerConsumeClosure(
  private val contributor: BackendMarkupModelContributor,
) : (Long) -> TooltipModel {
  override fun invoke(highlighterId: Long): TooltipModel {
    val rangeMarker = contributor.getRangeMarker(highlighterId)

    // Markers that are not RangeHighlighterEx, including a null one, end early with a
    // StringTooltipModel holding null.
    val rangeHighlighter: RangeHighlighterEx = when (rangeMarker) {
      is RangeHighlighterEx -> rangeMarker
      else -> return StringTooltipModel(null)
    }

    // Highlighters without HighlightInfo get the same null-text fallback.
    val highlightInfo = HighlightInfo.fromRangeHighlighter(rangeHighlighter) ?: return StringTooltipModel(null)

    return HtmlStringTooltipModel(highlightInfo.toolTip, highlightInfo.description)
  }
}
