/*
 * Adapts the platform undo manager to session-based remote editing, with behaviour that switches
 * on whether speculative undo is enabled. Subclasses supply a file id for each document reference.
 * getDocRefs uses that to pair an editor's references with their ids. When speculative undo is on,
 * the editor provider is taken from the running foreign command's undo metadata. The feature flags
 * are fixed to speculative-undo values, and otherwise fall back to the base class.
 */
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.ide.impl.UndoRemoteBehaviorService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ForeignCommandProcessor
import com.intellij.openapi.command.impl.ForeignEditorProvider
import com.intellij.openapi.command.impl.UndoDocumentUtil
import com.intellij.openapi.command.impl.UndoManagerImpl
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.impl.CurrentEditorProvider
import com.intellij.openapi.progress.ProgressManager
import com.jetbrains.rd.ide.model.RdFileId

abstract class RdAbstractUndoManager(componentManager: ComponentManager?) : UndoManagerImpl(componentManager) {
    /**
     * Returning null for a reference makes getDocRefs drop that reference instead of failing.
     */
    abstract fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId?

    protected data class DocRefWithId(val fileId: RdFileId, val docRef: DocumentReference)

    /**
     * References whose file id is null are silently skipped, so the result can be empty. An
     * IllegalArgumentException is thrown only when UndoDocumentUtil returns no collection at all.
     */
    protected fun getDocRefs(session: ClientAppSession, editor: FileEditor?): Collection<DocRefWithId> {
      return UndoDocumentUtil.getDocRefs(editor)
               ?.mapNotNull { docRefWithId(session, it) }
             ?: throw IllegalArgumentException("undo/redo not available without doc refs")
    }

    private fun docRefWithId(session: ClientAppSession, docRef: DocumentReference): DocRefWithId? {
      val fileId = getFileId(session, docRef)
      return if (fileId != null) DocRefWithId(fileId, docRef) else null
    }

    protected fun isSpeculativeUndoEnabled(): Boolean {
      // The flag is read inside a non-cancelable section, so a pending progress cancellation
      // cannot abort this check in the middle of undo bookkeeping.
      return ProgressManager.getInstance().computeInNonCancelableSection<Boolean, Throwable> {
        UndoRemoteBehaviorService.isSpeculativeUndoEnabled()
      }
    }

    /**
     * The foreign provider is used only when all three hold: speculative undo is on, a foreign
     * command is running, and its meta yields undo data for this project. Any miss falls through
     * to the default provider.
     */
    override fun getEditorProvider(): CurrentEditorProvider {
      if (isSpeculativeUndoEnabled()) {
        val foreignCommand = ForeignCommandProcessor.getInstance().currentCommand()
        if (foreignCommand != null) {
          val undoMeta = foreignCommand.meta().undoMeta(project)
          if (undoMeta != null) {
            return ForeignEditorProvider(undoMeta.undoProject(), undoMeta.focusedEditor())
          }
        }
      }
      return super.getEditorProvider()
    }

    /**
     * Each of these final overrides turns its feature off while speculative undo is enabled and
     * otherwise defers to the base class. The one exception is group-id change, which is forced on
     * instead. Being final, subclasses cannot change these answers.
     */
    final override fun isTransparentSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isTransparentSupported()
    }

    final override fun isConfirmationSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isConfirmationSupported()
    }

    final override fun isCompactSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isCompactSupported()
    }

    final override fun isGlobalSplitSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isGlobalSplitSupported()
    }

    final override fun isPerClientSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isPerClientSupported()
    }

    final override fun isGroupIdChangeSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return true
      return super.isGroupIdChangeSupported()
    }

    final override fun isCommandRestartSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isCommandRestartSupported()
    }

    final override fun isEditorStateRestoreSupported(): Boolean {
      if (isSpeculativeUndoEnabled()) return false
      return super.isEditorStateRestoreSupported()
    }
}
