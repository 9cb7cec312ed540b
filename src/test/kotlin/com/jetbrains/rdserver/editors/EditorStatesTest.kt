package com.jetbrains.rdserver.editors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.document.DocumentVersionHolderImpl
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.editor.PatchEngineEditorSynchronizer
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.EditorSettingsModel
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdDocumentId_Unknown
import com.jetbrains.rd.ide.model.RdDocumentModel_Unknown
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class EditorStatesTest {
  @Test
  fun `a client asking for its editors gets their caret states, and a caret change from it moves the host's caret`() {
    SwingUtilities.invokeAndWait {
      val lifetime = LifetimeDefinition()
      val session = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
      val engine = RdPatchEngine(session) { }
      val document = DocumentImpl("hello\nworld\n")
      val documentId = RdDocumentId_Unknown(RdId(1), ByteArray(0))
      val documentSynchronizer = PatchEngineDocumentSynchronizer(lifetime, document,
        RdDocumentModel_Unknown(RdMap(), emptyList(), CreationSide.Frontend, true, RdId(2), ByteArray(0)), documentId,
        DocumentVersionHolderImpl(RdDocumentVersion(0), documentId), engine, false, false)
      val model = TextControlModel_Unknown(null, CreationSide.Frontend, RdOptionalProperty(), RdSignal(), RdSignal(), RdSignal(),
        RdSignal(), RdSignal(), RdSignal(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(),
        RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(), RdOptionalProperty(),
        EditorSettingsModel(), RdMap(), RdMap(), emptyArray(), RdId(3), ByteArray(0))
      val editor = EditorImpl(document, null, null)
      val id = TextControlId(documentId, 0, TextControlLocation.EditorTab, "guest", null)
      val other = TextControlId(documentId, 1, TextControlLocation.EditorTab, "guest", null)
      with(BackendEditorHost) {
        editor._synchronizer = PatchEngineEditorSynchronizer.create(session, lifetime, id, model, editor, documentSynchronizer, engine)
      }

      editor.caretModel.primaryCaret.moveToOffset(2)
      val atTwo = getEditorStates(session, listOf(id, other))!!.changes.single() as RdCaretStateSnapshot
      editor.caretModel.primaryCaret.moveToOffset(8)
      val atEight = getEditorStates(session, listOf(id))!!
      assertEquals(8, (atEight.changes.single() as RdCaretStateSnapshot).state.carets.single().offset.offset)
      assertEquals(1, atEight.updatedItemVersions.size, "the editor's version goes with its state")
      assertNull(getEditorStates(ClientAppSessionImpl(ClientId("other"), ClientKind.GUEST), listOf(id)), "another client's editors are not given")

      assertTrue(BackendEditorPatchItemHandler().handle(atTwo))
      assertEquals(2, editor.caretModel.primaryCaret.offset)
      lifetime.terminate()
      with(BackendEditorHost) { editor._synchronizer = null }
      assertFalse(BackendEditorPatchItemHandler().handle(atTwo), "no editor is bound any more")
    }
  }
}
