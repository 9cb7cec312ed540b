/*
 * Handles editor releases: when the editor this listener was built for is released, it disposes
 * its own registration handle and has the converter bind the field to an editor again.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.event.EditorFactoryEvent
import com.intellij.openapi.editor.event.EditorFactoryListener
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.util.Disposer
import com.intellij.ui.EditorTextField
import com.jetbrains.ide.model.uiautomation.BeEditorTextField
import com.jetbrains.rd.util.lifetime.Lifetime

// Once the tracked editor is released, drops this listener and binds the field to a fresh editor
class EditorTextFieldConverterSetEditorEditorReleaseListenerClosure(
  private val editor: EditorEx,
  private val listenerDisposable: Disposable,
  private val outer: EditorTextFieldConverter,
  private val beEditorTextField: BeEditorTextField,
  private val component: EditorTextField,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : EditorFactoryListener {
  override fun editorReleased(event: EditorFactoryEvent) {
    // Events for any other editor are ignored, so only the tracked editor triggers rebinding.
    if (event.getEditor() != editor) return

    Disposer.dispose(listenerDisposable)
    // Passes on the same field, component, options and lifetime that were captured, so the new
    // binding matches the old one.
    outer.setEditor(beEditorTextField, component, trackOptions, lifetime)
  }
}
