/*
 * Converts a small DialogWrapper subclass with DialogConverter into a client dialog model and
 * checks both directions. A result set on the model closes the host dialog with the matching exit
 * code, and closing the host dialog sets the model's result while the dialog keeps its own exit
 * code. A dialog with no center panel gets no model.
 */
package com.jetbrains.rdserver.ui.modalDialogs

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ui.converters.TrackOptions
import javax.swing.JComponent
import javax.swing.JLabel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull

/** A host dialog as a client dialog: its content goes to the client, the client's answer closes it, and back. */
class DialogConverterTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  /**
   * One guest session for all tests; each conversion tracks under it.
   */
  private val trackOptions = TrackOptions(ClientAppSessionImpl(ClientId("guest-dialog-test"), ClientKind.GUEST))

  private class Question(private val content: JComponent?) : DialogWrapper(false) {
    init {
      title = "Overwrite?"
      // init() builds the dialog and calls createCenterPanel, so it runs after the title is set
      // and after content is assigned by the constructor.
      init()
    }

    override fun createCenterPanel() = content
  }

  @Test
  fun `the client's answer closes the host dialog`() {
    val dialog = Question(JLabel("The file exists."))
    val model = DialogConverter().tryGetDialogModel(dialog, trackOptions, lifetime)!!
    assertEquals("Overwrite?", model.title)
    // The content arrives as a BeGrid whose first row holds the converted label.
    val rows = assertIs<BeGrid>(model.content.valueOrThrow).items.valueOrThrow
    assertEquals("The file exists.", assertIs<BeLabel>(rows[0].content).text.value)

    model.result.set(DialogResult.OK)
    assertEquals(DialogWrapper.OK_EXIT_CODE, dialog.exitCode)
  }

  @Test
  fun `closing the dialog on the host tells the client, without closing it again`() {
    val dialog = Question(JLabel("The file exists."))
    val model = DialogConverter().tryGetDialogModel(dialog, trackOptions, lifetime)!!
    dialog.close(DialogWrapper.NEXT_USER_EXIT_CODE)
    // A host-side close with any exit code shows up as OK on the client, and the dialog still has
    // the code it was closed with.
    assertEquals(DialogResult.OK, model.result.valueOrNull)
    assertEquals(DialogWrapper.NEXT_USER_EXIT_CODE, dialog.exitCode)
  }

  @Test
  fun `a dialog without content has no client model`() {
    assertNull(DialogConverter().tryGetDialogModel(Question(null), trackOptions, lifetime))
  }
}
