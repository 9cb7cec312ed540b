/*
 * Keeps an IntelliJ Document and a remote document model in step through a patch engine, in both
 * directions. Local edits reach documentChanged and are turned into an RdDocumentChange. The
 * version in versionHolder is then bumped, the change goes to the engine's listeners and into
 * documentLog, and it is sent as an expected/updated version pair plus the change. Incoming
 * changes go through receiveDocumentChange, which sets backendUpdateInProgressMarker so that the
 * listener callback fired by its own write records the change but does not send it back.
 * documentLog is shared with range shifting and with rollback when the version is reset.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.ex.PrioritizedDocumentListener
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.event.DocumentEventImpl
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.TextRange
import com.intellij.util.application
import com.intellij.util.LocalTimeCounter
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.RdResetDocumentChange
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.platform.util.IDocumentRangeShifter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.printToString
import kotlin.math.max
import kotlin.math.min

@Suppress("LocalVariableName")
inline fun <reified TExtension : DocumentExtension> DocumentSynchronizer.getExtension() : TExtension? {
    // Picks extensions of the reified type from the model document; more than one match is logged
    // as an error, and the first is still returned, or null when there is none.
    val filtered = modelDocument.extensions.filterIsInstance<TExtension>()
    if (filtered.size > 1) Logger.getInstance("com.jetbrains.rd.ide.document").error("Document has duplicates of an extension of type ${TExtension::class.java}")
    return filtered.firstOrNull()
}

/**
 * When sendDocumentText is set, each outgoing RdDocumentChange carries the full post-edit text,
 * which the receiver compares after applying it; forceWrite lets incoming changes be applied to a
 * read-only document.
 */
class PatchEngineDocumentSynchronizer(override val documentLifetime: Lifetime,
                                      override val document: Document,
                                      override val modelDocument: RdDocumentModel,
                                      override val documentId: RdDocumentId,
                                      private val versionHolder: DocumentVersionHolder,
                                      private val engine: PatchEngine,
                                      private val sendDocumentText: Boolean,
                                      private val forceWrite: Boolean) : PrioritizedDocumentListener, DocumentSynchronizer {
    /**
     * True only while receiveDocumentChange applies a change with forceRecordPatch false; the
     * finally block there clears it even when applying throws.
     */
    private var backendUpdateInProgressMarker = false

    private val logger: Logger = run {
        val fileName = documentId.createLogCategory()
        // debugId is bumped per instance, so each synchronizer logs under its own category even
        // for the same file name.
        Logger.getInstance("#com.jetbrains.rd.ide.document.Document#" + (debugId++) + "("+fileName+")")
    }

    override fun isReceivingChange(): Boolean {
        ThreadingAssertions.assertEventDispatchThread()
        return backendUpdateInProgressMarker
    }

    /**
     * History of changes keyed by version; fed by every local or applied change, rolled back by
     * resetVersion and read by the range shifter.
     */
    private val documentLog = DocumentLog()

    init {
        // The listener is removed when documentLifetime ends, because it is registered against a
        // disposable nested in that lifetime.
        document.addDocumentListener(this, documentLifetime.createNestedDisposable())
    }

    /**
     * Order matters: the version must be incremented before logging and sending, because
     * sendDocumentChange reads previousVersion and version to build the expected/updated pair.
     */
    override fun documentChanged(event: DocumentEvent) {
        val change = createRdDocumentChange(event)

        versionHolder.incrementVersion(document.modificationStamp)

        DocumentSynchronizerListeners.getInstance(engine).change(change)

        documentLog.addOrUpdate(versionHolder.version, change)

        if (backendUpdateInProgressMarker) {
            if (logger.isTraceEnabled)
                logger.trace("Skip processing document change from client side. " + "Change event = ${printSafeData(event)}, " + "Version: ${versionHolder.version}")
        } else {
            if (logger.isTraceEnabled)
                logger.trace("Document was changed from client side. " + "Change event = ${printSafeData(event)}, " + "Version: ${versionHolder.version}, " + "Document length: ${document.textLength}")

            sendDocumentChange(change)
        }
    }

    /**
     * Same pipeline as documentChanged for a change that is already built; diagnosticData is
     * evaluated only when trace logging is on.
     */
    private fun onDocumentChange(change: RdDocumentChange, diagnosticData: () -> String) {
        versionHolder.incrementVersion(document.modificationStamp)

        DocumentSynchronizerListeners.getInstance(engine).change(change)

        documentLog.addOrUpdate(versionHolder.version, change)

        if (backendUpdateInProgressMarker) {
            if (logger.isTraceEnabled)
                logger.trace("Skip processing document change from client side. " + "Change event = ${diagnosticData()}, " + "Version: ${versionHolder.version}")
        } else {
            if (logger.isTraceEnabled)
                logger.trace("Document was changed from client side. " + "Change event = ${diagnosticData()}, " + "Version: ${versionHolder.version}, " + "Document length: ${document.textLength}")

            sendDocumentChange(change)
        }
    }

    private fun createRdDocumentChange(event: DocumentEvent): RdDocumentChange {
        // For a pure insertion from a DocumentImpl, the initial range tells which side the edit
        // first touched: initialStartOffset 4 with offset 5 gives RightSide, and
        // initialStartOffset 5 with initialOldLength 1 gives LeftSide since 5+1 > 5.
        // applyDocumentChange uses this to replay the same shape.
        val modificationKind =
            if (event.oldFragment.isEmpty() && event is DocumentEventImpl) {
                when {
                    event.initialStartOffset < event.offset -> RdTextModificationKind.RightSide
                    event.initialStartOffset + event.initialOldLength > event.offset -> RdTextModificationKind.LeftSide
                    else -> RdTextModificationKind.NotSpecified
                }
            } else
                RdTextModificationKind.NotSpecified

        // The old document length is derived from the post-edit state: length 10 after replacing 1
        // char with 3 gives 10 + 1 - 3 = 8.
        val change = RdDocumentChange(event.offset, event.moveOffset, event.newFragment.toString(), event.oldFragment.toString(),
                modificationKind, event.document.textLength + event.oldLength - event.newLength,
                if (sendDocumentText) event.document.text else null,
                event.isWholeTextReplaced, documentId)
        return change
    }

    /**
     * Sends the whole current text as a reset; it is logged only when incrementVersion reports the
     * version advanced, but it is always sent.
     */
    fun sendInitialTextChange() {
        val isIncremented = versionHolder.incrementVersion(document.modificationStamp)

        val text = document.text
        val change = RdResetDocumentChange(text, versionHolder.version, documentId)
        if (isIncremented) {
            documentLog.addOrUpdate(versionHolder.version, change)
        }
        if (logger.isTraceEnabled) {
            logger.trace("[file] sendInitialTextChange: send RdResetDocumentChange by engine. " + "documentId=${documentId.toDebugString()}, newVersion=${versionHolder.version}")
        }
        sendDocumentChange(change)
    }

    fun receiveDocumentChange(change: RdDocumentChangeBase, forceRecordPatch: Boolean = false) {
        // With forceRecordPatch the marker stays false, so the listener treats the applied edit as
        // a local one and sends it on.
        val backendUpdate = !forceRecordPatch
        try {
            backendUpdateInProgressMarker = backendUpdate
            // Precondition: a delta change must be based on a document of the current length,
            // otherwise it is rejected before any write.
            if (change is RdDocumentChange && document.textLength != change.oldDocumentLength) {
                throw IllegalStateException("expected document length: " + change.oldDocumentLength + ", but actual length: " + document.textLength)
            }
            if (logger.isTraceEnabled) {
                logger.trace("Applying client document change: ${change.printToString()}, document length: ${document.textLength}")
            }
            application.runWriteAction {
                // Inside an existing command the change joins it; otherwise it runs
                // undo-transparent so it does not become its own undo step.
                if (CommandProcessor.getInstance().currentCommand != null) {
                    applyChangeCheckForce(change)
                } else {
                    CommandProcessor.getInstance().runUndoTransparentAction {
                        applyChangeCheckForce(change)
                    }
                }

                // The carried text is checked after applying; a mismatch is an error normally and
                // only a warning under forceRecordPatch.
                if (change is RdDocumentChange && change.text != null && document.text != change.text) {
                    if (forceRecordPatch) {
                        logger.warn("Not matched document text on version: ${versionHolder.version.value}. Probably text was already changed during rebase.")
                    } else {
                        logger.error("Not matched document text on version: ${versionHolder.version.value}")
                    }
                }
            }
        } finally {
            backendUpdateInProgressMarker = false
        }
    }
    private fun applyChangeCheckForce(change: RdDocumentChangeBase) {
        // Lifts read-only only for the duration of the write; the finally block restores it even
        // if applying fails.
        if (forceWrite && !document.isWritable) {
            document.setReadOnly(false)
            try {
                applyChange(change)
            } finally {
                document.setReadOnly(true)
            }
        } else {
            applyChange(change)
        }
    }
    private fun applyChange(change: RdDocumentChangeBase) {
        // The version the document should reach after one step, taken before applying, since the
        // write fires documentChanged, which advances versionHolder.
        val newVersion = versionHolder.version.nextVersion()

        if (change is RdResetDocumentChange) {
            applyResetDocumentChange(newVersion, change)
        } else if (change is RdDocumentChange) {
            applyDocumentChange(change)
            ensureDocumentVersion(newVersion, change)
        } else {
            logger.error(IllegalStateException("Unknown document change type: $change"))
        }
    }

    private fun applyResetDocumentChange(nextVersion: RdDocumentVersion, change: RdResetDocumentChange) {
        // If the reset exactly matches the next version and the current text, the text is left
        // alone and only the version and log advance. Otherwise the text is replaced and the
        // version forced to the change's version, overriding whatever the listener set during
        // setText.
        if (isReceivingChange() && nextVersion == change.version && document.textLength == change.text.length && document.text == change.text) {
            versionHolder.incrementVersion(document.modificationStamp)
            documentLog.addOrUpdate(versionHolder.version, change)
        } else {
            document.setText(change.text)
            resetVersion(change.version)
        }
    }

    private fun applyDocumentChange(change: RdDocumentChange) {
        val offset = change.offset
        val oldText = change.oldText
        val newText = change.newText

        if (change.isWholeTextReplaced == true) {
            // The whole text is rebuilt around the replaced range and set in one go.
            val initialNewText = document.getText(TextRange(0, offset)) + newText + document.getText(TextRange(offset + oldText.length, document.textLength))
            document.setText(initialNewText)
        } else {
            // Replays a left-side insertion as replacing the following char: offset 3, newText
            // "ab", char 'x' at 3 becomes replacing [3,4) with "abx". At the document end min
            // clamps the range to empty.
            if (oldText.isEmpty() && change.modificationKind == RdTextModificationKind.LeftSide) {
                val initialEnd = min(document.textLength, offset + 1)
                val initialNewText = newText + document.getText(TextRange(offset, initialEnd))
                document.replaceString(offset, initialEnd, initialNewText)
            } else if (oldText.isEmpty() && change.modificationKind == RdTextModificationKind.RightSide) {
                // Mirror case: offset 3, newText "ab", char 'y' at 2 becomes replacing [2,3) with
                // "yab"; at offset 0 max clamps the start.
                val initialStart = max(0, offset - 1)
                val initialNewText = document.getText(TextRange(initialStart, offset)) + newText
                document.replaceString(initialStart, offset, initialNewText)
            } else if (document is DocumentImpl) {
                // The DocumentImpl overload also passes the move offset and a fresh timestamp.
                document.replaceString(offset, offset + oldText.length, change.moveOffset, newText, LocalTimeCounter.currentTime(), false)
            } else {
                document.replaceString(offset, offset + oldText.length, newText)
            }
        }
    }

    /**
     * Normally the listener has already advanced to expectedVersion. If the write fired no event,
     * the version is one step behind and the listener's steps are done here by hand; any other gap
     * is logged as an error.
     */
    private fun ensureDocumentVersion(expectedVersion: RdDocumentVersion, change: RdDocumentChange) {
        if (versionHolder.version == expectedVersion) return

        if (versionHolder.version.nextVersion() == expectedVersion) {
            versionHolder.incrementVersion(document.modificationStamp)

            DocumentSynchronizerListeners.getInstance(engine).change(change)

            documentLog.addOrUpdate(versionHolder.version, change)

            if (backendUpdateInProgressMarker) {
                if (logger.isTraceEnabled)
                    logger.trace("Skip processing document change from client side. " + "Change event = ${printSafeData(change)}, " + "Version: ${versionHolder.version}")
            } else {
                if (logger.isTraceEnabled)
                    logger.trace("Document was changed from client side. " + "Change event = ${printSafeData(change)}, " + "Version: ${versionHolder.version}, " + "Document length: ${document.textLength}")

                sendDocumentChange(change)
            }
        } else {
            logger.error(IllegalStateException("Unexpected document and versions state. expectedVersion=$expectedVersion, currentVersion=${versionHolder.version}, change=${printSafeData(change)}."))
        }
    }

    fun updateLastKnownVersion(version: RdDocumentVersion) {
        documentLog.updateLastKnownVersion(version)
    }

    override fun beforeDocumentChange(event: DocumentEvent) = Unit

    override fun getPriority(): Int = 39

    override fun getVersion(): RdDocumentVersion = versionHolder.version

    /**
     * Only RdDocumentVersion is accepted; the log history after that version is dropped along with
     * the reset.
     */
    override fun resetVersion(v: AbstractDocumentVersion) {
        val version = v as RdDocumentVersion
        versionHolder.resetVersion(version, document.modificationStamp)
        documentLog.rollbackHistoryToVersion(version)
    }

    /**
     * The shifter reads the same documentLog, so later changes and rollbacks are reflected in it.
     */
    override fun createRangeShifter(): IDocumentRangeShifter = DocumentLogRangeShifter(documentLog)

    private fun sendDocumentChange(change: RdDocumentChangeBase) {
        // The accumulating session is closed by use, even on exceptions.
        engine.openAccumulatingSession(true, "PatchEngineDocumentSynchronizerKt.sendDocumentChange").use {
            val changeScope = it.session.changeScope

            val oldVersion = versionHolder.previousVersion
            val newVersion = versionHolder.version
            // When previous and current versions are equal nothing is pushed. Otherwise the old
            // version is pushed as expected, the new one as updated, then the change; the document
            // id and change must be patch items or the casts throw.
            if (oldVersion != newVersion) {
                val expectedVersion = RdPatchDocumentVersion(oldVersion, change.documentId as RdPatchItemId)
                changeScope.pushExpected(expectedVersion)
                val updatedVersion = RdPatchDocumentVersion(newVersion, change.documentId as RdPatchItemId)
                changeScope.pushUpdated(updatedVersion)

                changeScope.pushChange(change as RdPatchItem)
            }
        }

    }

    /**
     * Reports offsets, lengths and an equality flag rather than the edited text.
     */
    private fun printSafeData(change: RdDocumentChange): String =
            "${change::class.java.name}(documentId=${change.documentId} " +
            "offset=${change.offset} oldText.length=${change.oldText.length} " +
            "newText.length=${change.newText.length} " +
            "[oldText==newText]=${change.oldText == change.newText} " +
            "isWholeTextReplaced=${change.isWholeTextReplaced}])"

    private fun printSafeData(event: DocumentEvent) : String =
            "${event::class.java.name}(" +
            "Offset: ${event.offset}, oldFragment.length: '${event.oldFragment.length}, newFragment.length: '${event.newFragment.length}'" +
            ", [oldFragment==newFragment]=${event.oldFragment==event.newFragment} isWholeTextReplaced=${event.isWholeTextReplaced})"

    companion object {
        /**
         * Shared by all instances to number their log categories.
         */
        private var debugId : Int = 0
    }
  
}
