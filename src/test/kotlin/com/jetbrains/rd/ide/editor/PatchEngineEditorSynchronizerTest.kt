package com.jetbrains.rd.ide.editor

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
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.EditorSettingsModel
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdDocumentId_Unknown
import com.jetbrains.rd.ide.model.RdDocumentModel_Unknown
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.TextControlModel_Unknown
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals

class PatchEngineEditorSynchronizerTest {
  @Test
  fun caretMoveAndSelectionInTheEditorReachTheModelAsCaretStateChanges() {
    val patches = mutableListOf<RdPatch>()
    SwingUtilities.invokeAndWait {
      val lifetime = LifetimeDefinition()
      val session = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
      val engine = RdPatchEngine(session) { patches += it }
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
      PatchEngineEditorSynchronizer.create(session, lifetime, TextControlId(documentId, 0, TextControlLocation.EditorTab, "guest", null),
        model, editor, documentSynchronizer, engine)

      editor.caretModel.primaryCaret.moveToOffset(8)
      editor.caretModel.primaryCaret.setSelection(6, 11)
      lifetime.terminate()
    }

    val changes = patches.flatMap { it.changes }.filterIsInstance<RdCaretStateChange>()
    assertEquals(2, changes.size)
    assertEquals(8, changes[0].newState.carets.single().offset.offset)
    assertEquals(0, changes[0].oldState.carets.single().offset.offset)
    val selection = changes[1].newState.carets.single().selection
    assertEquals(6 to 11, selection.start.offset to selection.end.offset)
  }
}
