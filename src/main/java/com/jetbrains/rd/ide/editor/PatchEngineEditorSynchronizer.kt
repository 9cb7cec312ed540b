/*
 * Keeps an editor's carets in step with a remote peer: local caret changes become versioned
 * changes pushed through a patch engine, and incoming caret changes are applied to the editor.
 * Caret events, document edits and all-carets actions all lead to sendCaretState, which reads the
 * current caret model, compares it with oldState, stores it as the new baseline and sends either a
 * full snapshot or an old/new delta. Each sent change and each received state advances the editor
 * version in versionHolder. Outgoing changes also carry the document synchronizer's current
 * version as an expected precondition. Instances come from create, which runs init() right after
 * construction.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdAbstractEditorVersion
import com.jetbrains.rd.ide.model.RdCaretId
import com.jetbrains.rd.ide.model.RdCaretModelChange
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdEditorChange
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdFeatureItem
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchEditorVersion
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.ide.requests.updatingChange
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.atomic.AtomicLong

open class PatchEngineEditorSynchronizer protected constructor(
  textControlLifetime: Lifetime,
  session: ClientAppSession,
  editor: Editor,
  editorId: TextControlId,
  editorModel: TextControlModel,
  private val documentSynchronizer: PatchEngineDocumentSynchronizer,
  private val engine: PatchEngine
) : EditorSynchronizerBase(session, textControlLifetime, editorId, editorModel, editor), DocumentListener {
  /**
   * Editor version counter, advanced once per sent change and once per received state, and
   * replaced by resetVersion.
   */
  private val versionHolder = EditorVersionHolder(InitialEditorVersion)
  /**
   * incrementAndGet makes the first id number 1, and the counter is never reset, so ids stay
   * unique within this instance.
   */
  private val idNumberCounter = AtomicLong()

  /**
   * Last caret state both sides are taken to share; it is the baseline for equality checks and the
   * old half of every delta.
   */
  private var oldState: RdCaretState
  /**
   * State captured before an all-carets action, sent at most once during it and then cleared.
   */
  private var postponedState: RdCaretState? = null
  private var isInsideAllCaretsAction = false

  private val documentVersion: RdDocumentVersion get() = documentSynchronizer.getVersion()

  init {
    // Existing carets are numbered in the order the caret model lists them, e.g. two carets get
    // ids 1 and 2.
    for (caret in editor.caretModel.allCarets) {
      caret.id = createNextId()
    }
    // Captured after the carets got their ids
    oldState = createModelCaretState()

    if (logger.isTraceEnabled) {
      logger.trace("Initial caret state=${oldState.toDebugString()}")
    }
  }

  private fun createNextId(): RdCaretId {
    val number = idNumberCounter.incrementAndGet()
    return RdCaretId(true, number)
  }

  override fun caretAdded(e: CaretEvent) {
    val caret = e.caret
    // Carets that already carry an id keep it, so only new carets take a number.
    if (caret != null && caret.id == null) {
      caret.id = createNextId()
    }

    super.caretAdded(e)
  }

  /**
   * Must be paired with afterAllCaretsAction, since isInsideAllCaretsAction blocks normal sending
   * until then.
   */
  fun beforeAllCaretsAction() {
    postponedState = createModelCaretState()
    isInsideAllCaretsAction = true
  }

  fun afterAllCaretsAction() {
    isInsideAllCaretsAction = false
    // Null means a document event already sent the pre-action state, so the final state goes out
    // as a forced snapshot even if it equals oldState. If nothing was sent, the postponed state is
    // dropped and the next caret change sends a delta from oldState.
    if (postponedState == null) {
      sendCaretStateSnapshot(forSendingPostponed = true)
    }
    postponedState = null
  }

  /**
   * The snapshot sent here describes the carets before the edit; the one in documentChanged
   * describes them after it.
   */
  override fun beforeDocumentChange(event: DocumentEvent) {
    sendCaretStateSnapshot()
  }

  override fun documentChanged(event: DocumentEvent) {
    sendCaretStateSnapshot()
  }

  override fun sendCaretStateChange(reason: String): Unit = sendCaretState(SendingMode.CHANGE, false)

  /**
   * Sends the state captured in init unconditionally, moving the version from v to v+1.
   */
  fun sendInitialCaretState() {
    RdCaretStateSnapshot(oldState, textControlId)
      .let {
        sendChange(change = it, versionHolder.version, versionHolder.incrementVersion(), documentVersion)
      }
  }

  private fun sendCaretStateSnapshot(forSendingPostponed: Boolean = false): Unit = sendCaretState(SendingMode.SNAPSHOT, forSendingPostponed)

  private fun sendCaretState(mode: SendingMode, force: Boolean) {
    // dontSendChange is true while a remote caret state is being applied, which keeps it from
    // being echoed back.
    if (dontSendChange) return

    if (isInsideAllCaretsAction) {
      // During an all-carets action only the state captured before it is sent, once
      val postponed = this.postponedState
      // While a remote document change is being applied, the postponed state is kept for a later
      // event.
      if (postponed != null && !documentSynchronizer.isReceivingChange()) {
        sendCaretState(postponed, mode)
        postponedState = null
      }
      return
    }

    val newState = createModelCaretState()

    // Carets moved by a remote edit become the new baseline without being sent.
    if (documentSynchronizer.isReceivingChange()) {
      val oldOldState = oldState
      oldState = newState
      if (logger.isTraceEnabled) {
        logger.trace("sendCaretState(isReceivingChange=true): oldState ${oldOldState.toDebugString()} updated to ${oldState.toDebugString()}")
      }
      return
    }

    // force is set only after an all-carets action, to send a state even when it is unchanged.
    if (newState == oldState && !force) return

    sendCaretState(newState, mode)
  }

  private fun sendCaretState(newState: RdCaretState, mode: SendingMode) {
    val change = when (mode) {
      // E.g. with oldState A and current state B, a CHANGE sends (A, B) and a SNAPSHOT sends only
      // B.
      SendingMode.CHANGE -> RdCaretStateChange(oldState, newState, textControlId)
      SendingMode.SNAPSHOT -> RdCaretStateSnapshot(newState, textControlId)
    }
    val oldOldState = oldState
    oldState = newState
    if (logger.isTraceEnabled) {
      logger.trace("sendCaretState: oldState ${oldOldState.toDebugString()} updated to ${oldState.toDebugString()}")
    }
    val oldVersion = versionHolder.version
    val newVersion = versionHolder.incrementVersion()
    sendChange(change, oldVersion, newVersion, documentVersion)
  }

  override fun receiveSelection(change: RdCaretModelChange) {
    when (change) {
      is RdCaretStateChange -> receiveCaretStateChange(change)
      is RdCaretStateSnapshotBase -> receiveCaretStateSnapshot(change)
      else -> throw IllegalStateException("Unexpected change type: ${change::class.simpleName}")
    }
  }

  private fun receiveCaretStateChange(change: RdCaretStateChange) = usingTrueFlag(PatchEngineEditorSynchronizer::dontSendChange) {
    // A mismatch is only logged; the new state is still applied.
    if (oldState != change.oldState) {
      if (logger.isTraceEnabled) {
        logger.trace("expected old state: ${change.oldState.toDebugString()}, actual: ${oldState.toDebugString()}")
      }
    }

    receiveCaretState(change.newState)
  }

  private fun receiveCaretStateSnapshot(snapshot: RdCaretStateSnapshotBase) = usingTrueFlag(PatchEngineEditorSynchronizer::dontSendChange) {
    receiveCaretState(snapshot.state)
  }

  private fun receiveCaretState(newState: RdCaretState) {
    applyStateTo(newState, editor)
    versionHolder.incrementVersion()
    // The baseline is read back from the editor instead of taking newState, so it matches what the
    // editor actually holds.
    oldState = createModelCaretState()
    if (logger.isTraceEnabled) {
      logger.trace("receiveCaretState: oldState updated to ${oldState.toDebugString()}")
    }
  }

  override fun getVersion(): RdEditorVersion = versionHolder.version

  override fun resetVersion(v: RdAbstractEditorVersion) {
    // Any version that is not an RdEditorVersion throws ClassCastException here.
    versionHolder.reset(v as RdEditorVersion)
  }

  private fun sendChange(change: RdEditorChange, oldVersion: RdEditorVersion, newVersion: RdEditorVersion, documentVersion: RdDocumentVersion) {
    // Everything pushed inside the block belongs to one accumulating session, which use closes at
    // the end.
    engine.openAccumulatingSession(true, "PatchEngineEditorSynchronizer.sendChange").use { session ->
      val sc = session.session.changeScope

      val oldRdVersion = RdPatchEditorVersion(oldVersion, change.editorId)
      val newRdVersion = RdPatchEditorVersion(newVersion, change.editorId)

      sc.pushExpected(oldRdVersion)
      // The updated editor version is pushed only when updatingChange says this change advances
      // it.
      if (change.updatingChange(oldVersion, newVersion)) {
        sc.pushUpdated(newRdVersion)
      }
      sc.pushExpected(RdPatchDocumentVersion(documentVersion, change.editorId.documentId as RdPatchItemId))

      // Feature items and plain changes go through different pushes on the same change scope.
      when (change) {
        is RdFeatureItem -> sc.pushFeature(change)
        else -> sc.pushChange(change)
      }
    }
  }

  private enum class SendingMode { SNAPSHOT, CHANGE }

  companion object {
    fun create(
      session: ClientAppSession,
      textControlLifetime: Lifetime,
      editorId: TextControlId,
      editorModel: TextControlModel,
      editor: Editor,
      documentSynchronizer: PatchEngineDocumentSynchronizer,
      engine: RdPatchEngine
    ): PatchEngineEditorSynchronizer {
      return PatchEngineEditorSynchronizer(textControlLifetime, session, editor, editorId, editorModel, documentSynchronizer, engine).apply {
        init()
      }
    }
  }
}
