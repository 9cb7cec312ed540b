/*
 * Replays a gutter line-marker click that arrives as an event. The event id is resolved to a
 * highlighter whose renderer is an active gutter renderer, and the first editor the current client
 * has open for the contributor's document is found. The renderer's action then runs against a stub
 * mouse event built by the handler. If any lookup fails, or the renderer refuses the stub event,
 * the call returns without doing anything.
 */
package com.jetbrains.rdserver.daemon.highlighters.lineMarkers

import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.ActiveGutterRenderer
import com.intellij.openapi.editor.markup.LineMarkerRendererEx
import com.intellij.openapi.editor.markup.LineMarkerRendererEx.Position
import com.jetbrains.ide.model.popups.RdGutterMarkPopupWindowContext
import com.jetbrains.rd.ide.model.LineMarkerActionEvent
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor
import com.jetbrains.rdserver.ui.popup.popupContextKey

internal class BackendLineMarkerMarkupModelExtensionHandlerConsumeClosure(private val contributor: BackendMarkupModelContributor, private val handler: BackendLineMarkerMarkupModelExtensionHandler) : Function1<LineMarkerActionEvent, Unit> {
  override fun invoke(event: LineMarkerActionEvent) {
    val highlighter = contributor.getRangeMarker(event.id) as? RangeHighlighterEx ?: return
    val renderer = highlighter.lineMarkerRenderer as? ActiveGutterRenderer ?: return
    val editor = ClientEditorManager.getCurrentInstance().editors(contributor.document, contributor.project).firstOrNull()
                 ?: return
    // The highlighter's start offset is stored under the popup context key on the editor component
    // before the action runs, so it is already set if the action opens a popup.
    editor.component.putClientProperty(popupContextKey, RdGutterMarkPopupWindowContext(highlighter.startOffset))
    // A renderer that declares no position is treated as a right-side marker.
    val position = (renderer as? LineMarkerRendererEx)?.position ?: Position.RIGHT
    val eventStub = handler.createMouseEvent(position, editor.gutter as? EditorGutterComponentEx)
    if (!renderer.canDoAction(editor, eventStub)) return

    renderer.doAction(editor, eventStub)
  }
}
