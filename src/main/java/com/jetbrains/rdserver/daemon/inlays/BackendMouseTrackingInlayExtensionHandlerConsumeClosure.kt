/*
 * Resolves a client debug click, given by a range marker id, to an inlay through the contributor.
 * It then builds a MOUSE_CLICKED event on that inlay's editor content component, with the x offset
 * chosen by the click area.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.event.EditorMouseEventArea
import com.intellij.xdebugger.impl.inline.InlineDebugRenderer
import com.jetbrains.rd.ide.model.DebugClickArea
import com.jetbrains.rd.ide.model.DebugMouseClickedEventModel
import com.jetbrains.rd.ide.model.InlayMouseEvent
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor

import java.awt.event.MouseEvent

/**
 * Forwards debugger inlay clicks from the client to
 * [com.intellij.xdebugger.impl.inline.InlineDebugRenderer.onClick] as a synthetic mouse click.
 */
internal class BackendMouseTrackingInlayExtensionHandlerConsumeClosure(private val contributor: BackendMarkupModelContributor) : (InlayMouseEvent) -> Unit {

    override fun invoke(e: InlayMouseEvent) {
        // Other InlayMouseEvent kinds are ignored.
        if (e is DebugMouseClickedEventModel) {
            // An unknown id, or a marker that is not an inlay, ends the call silently, as does a
            // renderer that is not an InlineDebugRenderer.
            val inlay = contributor.getRangeMarker(e.id) as? Inlay<*> ?: return
            val renderer = inlay.renderer as? InlineDebugRenderer ?: return

            // x coordinate inside the inlay that the renderer associates with the clicked area
            val x = when (e.clickArea) {
                DebugClickArea.REMOVE_WATCH -> renderer.removeXCoordinate
                DebugClickArea.TEXT -> renderer.textStartXCoordinate
            }

            // The synthetic event has y 0, one click, no modifiers and no popup trigger, so only x
            // tells the renderer which area was hit.
            renderer.onClick(inlay, EditorMouseEvent(
                inlay.editor,
                MouseEvent(
                    inlay.editor.contentComponent,
                    MouseEvent.MOUSE_CLICKED,
                    System.nanoTime(),
                    0,
                    x,
                    0,
                    1,
                    false
                ),
                EditorMouseEventArea.EDITING_AREA
            ))
        }
    }
}
