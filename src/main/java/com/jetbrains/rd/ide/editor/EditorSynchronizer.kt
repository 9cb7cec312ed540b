package com.jetbrains.rd.ide.editor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.CaretActionListener
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.event.SelectionListener
import com.intellij.openapi.editor.event.VisibleAreaListener
import com.intellij.openapi.editor.ex.FocusChangeListener
import com.jetbrains.rd.ide.model.RdAbstractEditorVersion
import com.jetbrains.rd.ide.model.RdCaretModelChange
import com.jetbrains.rd.ide.model.RdOpenFileDescriptor
import com.jetbrains.rd.ide.model.ScrollingInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Keeps an editor of this side (its carets, selection, focus, visibility and viewport) in step with its
 * protocol text control model for the time of [textControlLifetime]. It listens to the editor itself.
 */
interface EditorSynchronizer : FocusChangeListener, DocumentListener, SelectionListener, CaretListener, CaretActionListener, VisibleAreaListener {
  val textControlLifetime: Lifetime
  val textControlId: TextControlId
  val editorModel: TextControlModel
  val editor: Editor

  /** Whether a change that came from the other side is being applied now. */
  val isReceivingChange: Boolean

  fun receiveFocusRequestFromModel(descriptor: RdOpenFileDescriptor)

  fun openEditor(focus: Boolean, descriptor: RdOpenFileDescriptor)

  fun setVisible(value: Boolean)

  fun setFocused(value: Boolean)

  fun setSelected(value: Boolean)

  fun receiveScrollingRequest(request: ScrollingInfo)

  /** Applies a caret and selection change that came from the other side. */
  fun receiveSelection(change: RdCaretModelChange)

  /** The protocol version of the caret model. */
  fun getVersion(): RdAbstractEditorVersion

  fun resetVersion(v: RdAbstractEditorVersion)
}
