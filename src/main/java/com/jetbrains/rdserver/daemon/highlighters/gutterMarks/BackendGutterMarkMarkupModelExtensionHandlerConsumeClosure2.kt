/*
 * Copies a gutter icon after a drag-and-drop: the marker id is resolved through the contributor,
 * and the icon's draggable object, if present, copies itself to the new line.
 */
package com.jetbrains.rdserver.daemon.highlighters.gutterMarks

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rd.ide.model.DndCopyArgs
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor
import com.jetbrains.rdserver.vfs.fromModel

internal class BackendGutterMarkMarkupModelExtensionHandlerConsumeClosure2(private val contributor: BackendMarkupModelContributor) : Function1<DndCopyArgs, Unit> {
    override fun invoke(args: DndCopyArgs) {
        val (rangeMarkerId, newLine, draggedFile, dropAction) = args
        // Null when the args carry no file; otherwise it is converted using the contributor's app
        // session.
        val dragToAnotherFile = draggedFile?.fromModel(contributor.appSession)
        val localRangeMarker = contributor.getRangeMarker(rangeMarkerId)
        val localRangeHighlighter = localRangeMarker as? RangeHighlighterEx
        if (localRangeHighlighter != null) {
            // An unknown id, a marker that is not a RangeHighlighterEx, or no renderer or
            // draggable object ends the call with no effect.
            val renderer = localRangeHighlighter.gutterIconRenderer ?: return
            val draggableObject = renderer.draggableObject ?: return
            draggableObject.copy(newLine, dragToAnotherFile, dropAction)
        }
    }
}
