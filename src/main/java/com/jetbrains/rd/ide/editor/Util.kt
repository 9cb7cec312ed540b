/*
 * Converts editor caret, selection and scroll state to and from the Rd protocol models, and
 * inverts recorded document and caret changes. Incoming state goes through applyStateTo, which
 * replaces all carets at once and then finds each one by visual position to store its RdCaretId in
 * the caret's user data. Outgoing state goes through createModelCaretState, which requires every
 * caret to carry that id, so carets must be stamped by applyStateTo or addCaretTo before they are
 * exported. A position is a document offset plus a virtual delta (columns past the line end) plus
 * a leaning flag. Debug-string helpers format these models for logs.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.CaretState
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorModificationUtilEx
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.editor.impl.FoldingModelImpl
import com.jetbrains.rd.ide.document.createLogCategory
import com.jetbrains.rd.ide.document.toDebugString
import com.jetbrains.rd.ide.model.DocOffsetAndVirtualModel
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretId
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdSelection
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.ide.model.ScrollKind
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.VisibleRange
import com.jetbrains.rd.platform.util.userData

/**
 * Linear search over all carets; returns null when no caret has this id, including carets that
 * were never stamped.
 */
fun CaretModel.getCaretById(id: RdCaretId): Caret? {
    return allCarets.firstOrNull { it.id == id }
}

/**
 * Held in the caret's user data, so it is null until applyStateTo or addCaretTo assigns it.
 */
var Caret.id: RdCaretId? by userData()

fun ScrollKind.toScrollType(): ScrollType {
    return when(this) {
        ScrollKind.Smart -> ScrollType.MAKE_VISIBLE
        ScrollKind.Relative -> ScrollType.RELATIVE
        ScrollKind.Center -> ScrollType.CENTER
        ScrollKind.LowerHalf -> ScrollType.CENTER_DOWN
        ScrollKind.UpperHalf -> ScrollType.CENTER_UP
    }
}

fun Editor.docOffsetAndVirtualToVisualPosition(pos: DocOffsetAndVirtualModel): VisualPosition {
    // A missing leaning is treated as leaning backward (false).
    return docOffsetAndVirtualToVisualPosition(pos.offset, pos.virtualDelta, pos.logicalLeansForward ?: false)
}

/**
 * The virtual delta is added to the visual column on the same visual line, keeping leansRight;
 * e.g. a line end at visual column 10 with delta 3 gives column 13. A negative delta fails the
 * require with IllegalArgumentException.
 */
fun Editor.docOffsetAndVirtualToVisualPosition(offset: Int, virtualDelta: Int, logicalLeansForward: Boolean): VisualPosition {
    require(virtualDelta >= 0)
    val vPos = offsetToVisualPosition(offset, logicalLeansForward, false)
    return if (virtualDelta == 0) vPos else
        VisualPosition(vPos.line, vPos.column + virtualDelta, vPos.leansRight)
}

/**
 * Returns the visible offset range plus the collapsed fold regions that this range contains; when
 * the folding model is not a FoldingModelImpl, the fold list is empty.
 */
fun calculateVisibleRange(editor: Editor): VisibleRange {
    val visibleRange = editor.calculateVisibleRange()

    // TODO: consider clipping collapsed regions in the provide/collect visible entities methods too
    val regionsOverlapping = (editor.foldingModel as? FoldingModelImpl)
        ?.fetchVisible()?.asSequence()
        ?.filter { visibleRange.contains(it) && !it.isExpanded }
        ?.map { RdTextRange(it.startOffset, it.endOffset) }
        ?.toList()
        ?: emptyList()

    return VisibleRange(visibleRange.startOffset, visibleRange.endOffset, regionsOverlapping)
}

/**
 * Carets are sorted by id number so they are created in a stable order. The primary caret's
 * leaning and offset are read before setCaretsAndSelections replaces them. Example: the old
 * primary is at offset 5 leaning forward; an incoming caret at 5 with no leaning also leans
 * forward, while one at 7 takes the helper's last leaning before rollback, or false.
 */
fun applyStateTo(newState: RdCaretState, editor: Editor)  {
    if (editor.isDisposed) return
    val newCarets = newState.carets.sortedBy { it.id.number }

    val currentCaret = editor.caretModel.primaryCaret
    val currentCaretLogicalPositionLeansForward = currentCaret.logicalPosition.leansForward
    val currentCaretOffset = currentCaret.offset

    // Read once and shared by every incoming caret.
    val lastCaretBeforeRollbackLeansForward = CaretRestoreHelper.getInstance().lastCaretBeforeRollbackLeansForward

    editor.caretModel.setCaretsAndSelections(
        newCarets.map { caret ->
            // Without an explicit leaning, keep the current caret's leaning if the offset is unchanged
            val newCaretHasSameOffset = currentCaretOffset == caret.offset.offset
            val defaultLeansForward = if (newCaretHasSameOffset) {
                currentCaretLogicalPositionLeansForward
            } else {
                lastCaretBeforeRollbackLeansForward ?: false
            }
            CaretState(
                /* caretPosition    = */ editor.offsetToLogicalPosition(caret.offset.offset).leanForward(
                    caret.offset.logicalLeansForward ?: defaultLeansForward
                ),
                caret.offset.virtualDelta,
                /* selectionStart   = */ editor.offsetToLogicalPosition(caret.selection.start.offset).leanForward(
                    caret.selection.start.logicalLeansForward ?: defaultLeansForward
                ), /* FIXME: consider virtualDelta */
                /* selectionEnd     = */ editor.offsetToLogicalPosition(caret.selection.end.offset).leanForward(
                    caret.selection.end.logicalLeansForward ?: defaultLeansForward
                )
            )
        }
    )

    // Second pass: each editor caret is located by recomputing its visual position with the same
    // leaning rule used above, so the id lands on the caret that was just created.
    newCarets.forEach { newCaret ->
        val leansForward =
            if (newCaret.offset.offset == currentCaretOffset)
                newCaret.offset.logicalLeansForward ?: currentCaretLogicalPositionLeansForward
            else
                newCaret.offset.logicalLeansForward ?: lastCaretBeforeRollbackLeansForward

        val visualPosition = editor.docOffsetAndVirtualToVisualPosition(
            newCaret.offset.offset,
            newCaret.offset.virtualDelta,
            leansForward ?: false
        )

        // Throws when no editor caret sits at the expected position.
        val caret = editor.caretModel.getCaretAt(visualPosition)
            ?: throw IllegalStateException("Cannot find caret at $visualPosition")

        // Overwrites any id the caret already had.
        caret.id = newCaret.id

        // Recreate the caret with the primary id as the primary caret
        if (newCaret.id == newState.primaryCaretId && editor.caretModel.primaryCaret != caret) {
            // The caret is removed and a new one is added as primary at the same position;
            // addCaretTo reapplies its selection and id, so references to the removed caret object
            // become stale.
            editor.caretModel.removeCaret(caret)
            addCaretTo(newCaret, editor, isPrimary = true)
        }
    }
}

/**
 * With no virtual delta at either end, a plain offset selection is enough. Otherwise, e.g. an end
 * delta of 2, visual positions carry the columns past the line end alongside the offsets.
 */
fun applySelectionTo(selectionModel: RdSelection, caretToSync: Caret, editor: Editor) {
    val (startOffset, startVDelta) = selectionModel.start
    val (endOffset, endVDelta) = selectionModel.end
    if (startVDelta <= 0 && endVDelta <= 0) {
        caretToSync.setSelection(startOffset, endOffset)
    } else {
        val startVPos = editor.docOffsetAndVirtualToVisualPosition(selectionModel.start)
        val endVPos = editor.docOffsetAndVirtualToVisualPosition(selectionModel.end)
        caretToSync.setSelection(startVPos, startOffset, endVPos, endOffset)
    }
}

/**
 * Returns null when the editor refuses to add the caret; in that case no selection or id is set.
 */
fun addCaretTo(caret: RdCaret, editor: Editor, isPrimary: Boolean = true): Caret? {
    return addCaretTo(caret.offset, editor, isPrimary)?.also { caretToSync ->
        applySelectionTo(caret.selection, caretToSync, editor)
        caretToSync.id = caret.id
    }
}

/**
 * The visual position includes the virtual delta, so a caret can be placed past the line end.
 */
fun addCaretTo(positionModel: DocOffsetAndVirtualModel, editor: Editor, isPrimary: Boolean = true): Caret? {
    val pos = editor.docOffsetAndVirtualToVisualPosition(positionModel)
    return editor.caretModel.addCaret(pos, isPrimary)
}

/**
 * Throws if the caret has no id. Only the caret position records a virtual delta; both selection
 * ends are recorded with delta 0, so their visual-position lambdas are never evaluated.
 */
fun Caret.createModelCaret(): RdCaret {
    val caretId = id ?: throw IllegalStateException("Caret has no ID assigned")
    val offset = offset
    val pos = createModelPosition(offset, false) { visualPosition }

    val selStart = createModelPosition(selectionStart, true) { editor.offsetToVisualPosition(selectionStart, false, (selectionStart == offset)) }
    val selEnd = createModelPosition(selectionEnd, true) { editor.offsetToVisualPosition(selectionEnd, false, (selectionEnd == offset)) }
    return RdCaret(caretId, pos, RdSelection(selStart, selEnd))
}

fun CaretModel.createModelCarets(): List<RdCaret> {
    return allCarets.map { it.createModelCaret() }
}

/**
 * Throws if the primary caret, or through createModelCaret any other caret, lacks an id.
 */
fun CaretModel.createModelCaretState(): RdCaretState {
    val primaryId = primaryCaret.id ?: throw IllegalStateException("Primary caret has no ID assigned")
    return RdCaretState(primaryId, createModelCarets())
}

/**
 * A change yields its new state, a snapshot yields its state, and any other type raises an error.
 */
val RdSelectionChangeBase.actualState: RdCaretState
get() = when(this) {
    is RdCaretStateChange -> newState
    is RdCaretStateSnapshotBase -> state
    else -> error("Unsupported selection change: $this")
}

/**
 * Being inline, calcVisualPosition runs only when a virtual delta is needed. The leaning always
 * comes from the caret's own logical position, even for selection ends.
 */
private inline fun Caret.createModelPosition(
    offset: Int,
    ignoreVirtualDelta: Boolean,
    calcVisualPosition: () -> VisualPosition): DocOffsetAndVirtualModel
{
    // During a bulk document update, the offset is exported with delta 0 and no leaning, and no
    // visual mapping is done.
    val isInBulkUpdate = editor.document.isInBulkUpdate

    return if (isInBulkUpdate) {
        DocOffsetAndVirtualModel(offset, 0, false)
    }
    else {
        val virtualDelta = if (ignoreVirtualDelta) 0 else calcVirtualDelta(editor, offset, calcVisualPosition())
        DocOffsetAndVirtualModel(offset, virtualDelta, logicalPosition.leansForward)
    }
}

fun calcVirtualDelta(editor: Editor, caretOffset: Int, visualPosition: VisualPosition): Int  {
    val logicalPosition = editor.visualToLogicalPosition(visualPosition)

    val calcVirtualDelta = EditorModificationUtilEx.calcAfterLineEnd(editor, caretOffset, logicalPosition, visualPosition)
    // Negative results are clamped to 0, so the delta is never negative.
    return if (calcVirtualDelta < 0) 0 else calcVirtualDelta
}

/**
 * A null visual position destructures to (-1, -1).
 */
operator fun VisualPosition?.component1(): Int = this?.line ?: -1
operator fun VisualPosition?.component2(): Int = this?.column ?: -1

operator fun LogicalPosition.component1(): Int = line
operator fun LogicalPosition.component2(): Int = column

/**
 * Swaps the old and new states and keeps the editor id; snapshots carry no old state and are
 * returned unchanged.
 */
fun RdSelectionChangeBase.reverse(): RdSelectionChangeBase {
    val change = this
    return when (change) {
        is RdCaretStateChange -> RdCaretStateChange(
            change.newState,
            change.oldState,
            change.editorId,
        )
        is RdCaretStateSnapshot -> change
        else -> error("unsupported change type $change")
    }
}

/**
 * The reversed length is the length after the original change: a 10-character document with "ab"
 * replaced by "xyz" gives 10 - 2 + 3 = 11. The text, when present, puts oldText back over the span
 * newText occupies from offset; a null text stays null.
 */
fun RdDocumentChange.reverse(): RdDocumentChange {
    val change = this
    return RdDocumentChange(
        change.offset,
        change.moveOffset,
        change.oldText,
        change.newText,
        change.modificationKind,
        change.oldDocumentLength - change.oldText.length + change.newText.length,
        change.text?.replaceRange(change.offset, change.offset + change.newText.length, change.oldText),
        change.isWholeTextReplaced,
        change.documentId,
    )
}

fun RdCaretState.toDebugString(): String {
    val primary = primaryCaretId.toDebugString()
    val carets = carets.map { it.toDebugString() }
    return "(primary: $primary, carets: $carets)"
}

fun RdCaret.toDebugString(): String
    = "(id: ${id.toDebugString()}, offset: ${offset.toDebugString()}, selection: ${selection.toDebugString()})"

/**
 * A client id with number 5 renders as "c5"; otherwise the prefix is "s".
 */
fun RdCaretId.toDebugString(): String {
    return (if (isClient) "c" else "s") + number
}

fun DocOffsetAndVirtualModel.toDebugString(): String {
    return "($offset, $virtualDelta, $logicalLeansForward)"
}

fun RdSelection.toDebugString(): String {
    return "(start: ${start.toDebugString()} - end: ${end.toDebugString()})"
}

fun TextControlId.toDebugString(): String {
    return "(${documentId.toDebugString()}, $clientId, $tabIndex, $kind)"
}

fun RdFileEditorId.toDebugString(): String {
    return "($compositeId, $providerId, $index)"
}

fun RdFileEditorCompositeId.toDebugString(): String {
    return "($fileId, $clientId, $index)"
}

/**
 * Built from the document's category, the tab index and the kind; the client id is left out.
 */
fun TextControlId.createLogCategory(): String {
    return "${documentId.createLogCategory()}, $tabIndex, $kind"
}
