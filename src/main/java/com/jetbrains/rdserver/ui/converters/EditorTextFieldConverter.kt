package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.ui.EditorTextField
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorTextField
import com.jetbrains.rd.util.lifetime.Lifetime

/** A text field backed by an editor becomes an editor text field on the client, bound to the field's current editor. */
class EditorTextFieldConverter : RdConverter<EditorTextField> {
  override fun convert(component: EditorTextField, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val beEditorTextField = BeEditorTextField()
    setEditor(beEditorTextField, component, trackOptions, lifetime)
    return beEditorTextField
  }

  /**
   * Binds [beEditorTextField] to the field's current editor: the control is enabled as the field is, and once that editor
   * is released (the field made another) it is bound again, to the field's editor of then.
   */
  fun setEditor(beEditorTextField: BeEditorTextField, component: EditorTextField, trackOptions: TrackOptions, lifetime: Lifetime) {
    beEditorTextField.enabled.set(component.isEnabled)
    val editor = component.editor as? EditorEx ?: return
    if (editor.isDisposed || !lifetime.isAlive) return
    val listenerDisposable = lifetime.createNestedDisposable()
    val listener = EditorTextFieldConverterSetEditorEditorReleaseListenerClosure(editor, listenerDisposable, this, beEditorTextField,
                                                                                 component, trackOptions, lifetime)
    EditorFactory.getInstance().addEditorFactoryListener(listener, listenerDisposable)
  }
}
