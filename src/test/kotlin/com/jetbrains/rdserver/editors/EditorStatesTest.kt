/*
 * Checks both directions of caret state between host and client. getEditorStates turns a client's
 * editors into RdCaretStateSnapshot changes together with their versions, and
 * BackendEditorPatchItemHandler applies such a snapshot back to the host editor. The editor is
 * bound to its synchronizer through BackendEditorHost's _synchronizer, which both directions need.
 * Once that binding is cleared, handling fails.
 */
package com.jetbrains.rdserver.editors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.ide.editor.PatchEngineEditor
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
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
    // Everything runs on the Swing event thread, where the editor and caret changes are made.
    SwingUtilities.invokeAndWait {
      val lifetime = LifetimeDefinition()
      val session = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
      val engine = RdPatchEngine(session) { }
      val synced = PatchEngineEditor(session, lifetime, engine)
      val editor = synced.editor
      val id = synced.id
      // A second id that differs only in the number 1. It has no editor, so the result still holds
      // a single change.
      val other = TextControlId(synced.documentId, 1, TextControlLocation.EditorTab, "guest", null)
      // Binding the synchronizer is what lets both getEditorStates and the handler find this
      // editor.
      with(BackendEditorHost) { editor._synchronizer = synced.synchronizer }

      editor.caretModel.primaryCaret.moveToOffset(2)
      // The snapshot taken at offset 2 is kept and applied later, after the caret has moved on to
      // 8.
      val atTwo = getEditorStates(session, listOf(id, other))!!.changes.single() as RdCaretStateSnapshot
      editor.caretModel.primaryCaret.moveToOffset(8)
      val atEight = getEditorStates(session, listOf(id))!!
      assertEquals(8, (atEight.changes.single() as RdCaretStateSnapshot).state.carets.single().offset.offset)
      assertEquals(1, atEight.updatedItemVersions.size, "the editor's version goes with its state")
      // A session with a different ClientId gets null, not an empty result.
      assertNull(getEditorStates(ClientAppSessionImpl(ClientId("other"), ClientKind.GUEST), listOf(id)), "another client's editors are not given")

      // Applying the old snapshot moves the caret from 8 back to 2 and returns true.
      assertTrue(BackendEditorPatchItemHandler().handle(atTwo))
      assertEquals(2, editor.caretModel.primaryCaret.offset)
      lifetime.terminate()
      with(BackendEditorHost) { editor._synchronizer = null }
      // With the lifetime ended and the synchronizer unbound, the same snapshot is refused and the
      // handler returns false.
      assertFalse(BackendEditorPatchItemHandler().handle(atTwo), "no editor is bound any more")
    }
  }
}
