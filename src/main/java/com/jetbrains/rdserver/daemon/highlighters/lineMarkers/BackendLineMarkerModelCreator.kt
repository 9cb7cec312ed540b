/*
 * Maps the editor's line-marker renderer position one to one onto the protocol's LEFT, RIGHT and
 * CUSTOM values.
 */
package com.jetbrains.rdserver.daemon.highlighters.lineMarkers

import com.intellij.openapi.editor.markup.LineMarkerRendererEx.Position
import com.jetbrains.rd.ide.model.LineMarkerPosition

internal fun Position.toModel() = when (this) {
  Position.LEFT -> LineMarkerPosition.LEFT
  Position.RIGHT -> LineMarkerPosition.RIGHT
  Position.CUSTOM -> LineMarkerPosition.CUSTOM
}
