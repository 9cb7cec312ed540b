/*
 * Checks that converting an EditorTextField for a guest binds the model again when the field's
 * current editor is released through EditorFactory, and only then. Editors are EditorEx proxies,
 * and Field counts how often its editor is asked for, once per binding. After a rebinding, only
 * the field's new editor is listened for. Ending the conversion's lifetime stops all listening.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.ui.EditorTextField
import com.jetbrains.ide.model.uiautomation.BeEditorTextField
import com.jetbrains.rdserver.PluginTest
import java.lang.reflect.Proxy
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** A field backed by an editor follows the field to its next editor once the one it was bound to is released. */
class EditorTextFieldConverterTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  /**
   * The proxy returns false for isDisposed and uses identity for equals, hashCode and toString.
   * Every other call returns null.
   */
  private fun newEditor(): EditorEx = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EditorEx::class.java)) { proxy, method, args ->
    when (method.name) {
      "isDisposed" -> false
      "equals" -> proxy === args?.get(0)
      "hashCode" -> System.identityHashCode(proxy)
      "toString" -> "test editor"
      else -> null
    }
  } as EditorEx

  /** Counts the bindings: each one asks the field for its editor of then. */
  private class Field(var current: Editor?) : EditorTextField() {
    var asked = 0

    /**
     * Each call returns current and adds one to asked.
     */
    override fun getEditor(): Editor? = current.also { asked++ }
  }

  @Test
  fun `the model is bound again when its editor is released, not when another one is`() {
    val first = newEditor()
    val field = Field(first)
    assertIs<BeEditorTextField>(field.toBeModel(TrackOptions(ClientAppSessionImpl(ClientId("guest-editor-field"), ClientKind.GUEST)), lifetime))
    assertEquals(1, field.asked)

    // An unrelated editor is released while the field still holds the first one.
    EditorFactory.getInstance().releaseEditor(newEditor())
    assertEquals(1, field.asked, "another editor's release leaves the binding as it was")

    val second = newEditor()
    // The field moves to a new editor before the old one is released, so the rebinding picks up
    // second.
    field.current = second
    EditorFactory.getInstance().releaseEditor(first)
    assertEquals(2, field.asked, "bound again, to the field's editor of now")

    EditorFactory.getInstance().releaseEditor(first)
    assertEquals(2, field.asked, "the released editor is no longer listened for")
    EditorFactory.getInstance().releaseEditor(second)
    assertEquals(3, field.asked, "the new editor is")

    lifetime.terminate()
    // The field's editor is released after the lifetime has ended.
    EditorFactory.getInstance().releaseEditor(field.current)
    assertEquals(3, field.asked, "nothing is listened for once the conversion's lifetime ends")
  }
}
