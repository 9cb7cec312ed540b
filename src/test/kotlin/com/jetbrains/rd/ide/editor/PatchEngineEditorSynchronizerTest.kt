/*
 * Runs a PatchEngineEditor on the Swing event thread, moves the caret and then sets a selection.
 * It checks that each step reaches the engine as one caret state change.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals

class PatchEngineEditorSynchronizerTest {
  @Test
  fun caretMoveAndSelectionInTheEditorReachTheModelAsCaretStateChanges() {
    val patches = mutableListOf<RdPatch>()
    // invokeAndWait returns only after the block has run, so patches is complete before the
    // checks.
    SwingUtilities.invokeAndWait {
      val lifetime = LifetimeDefinition()
      val session = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
      // Every patch the engine sends is collected here for the checks after the block.
      val engine = RdPatchEngine(session) { patches += it }
      val editor = PatchEngineEditor(session, lifetime, engine).editor

      // In "hello\nworld\n", offset 8 is just before the r, and 6 to 11 spans "world".
      editor.caretModel.primaryCaret.moveToOffset(8)
      editor.caretModel.primaryCaret.setSelection(6, 11)
      lifetime.terminate()
    }

    // Other changes in the patches are ignored. The first caret change is expected to go from
    // offset 0 to 8, and the second to carry the selection.
    val changes = patches.flatMap { it.changes }.filterIsInstance<RdCaretStateChange>()
    assertEquals(2, changes.size)
    assertEquals(8, changes[0].newState.carets.single().offset.offset)
    assertEquals(0, changes[0].oldState.carets.single().offset.offset)
    val selection = changes[1].newState.carets.single().selection
    assertEquals(6 to 11, selection.start.offset to selection.end.offset)
  }
}
