package com.jetbrains.rdserver.daemon.highlighters.lineMarkers

import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.markup.LineMarkerRendererEx.Position
import java.awt.Component
import java.awt.event.MouseEvent
import javax.swing.JPanel

/** Acts on the host for line markers the client clicks. */
internal class BackendLineMarkerMarkupModelExtensionHandler {
  /**
   * A left click in [gutter] (a detached component when there is none) on the side of the renderer's
   * [position]: the event a line marker's action is given in place of the client's own.
   */
  fun createMouseEvent(position: Position, gutter: EditorGutterComponentEx?): MouseEvent {
    val source: Component = gutter ?: JPanel()
    val x = if (position == Position.LEFT) 0 else maxOf(source.width - 1, 0)
    return MouseEvent(source, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, 0, 1, false, MouseEvent.BUTTON1)
  }
}
