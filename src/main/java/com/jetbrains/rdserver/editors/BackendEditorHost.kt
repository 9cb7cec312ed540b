package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.EditorSynchronizerBase
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import java.util.Collections
import java.util.WeakHashMap

/** Binds the host's editors to the text controls of remote clients: what each editor is bound to. */
object BackendEditorHost {
  private val textControlModels: MutableMap<Editor, TextControlModel> = Collections.synchronizedMap(WeakHashMap())
  private val synchronizers: MutableMap<Editor, EditorSynchronizerBase> = Collections.synchronizedMap(WeakHashMap())

  /** The client's text control model this editor is bound to, null while unbound. */
  var Editor._textControlModel: TextControlModel?
    get() = textControlModels[this]
    set(value) {
      if (value == null) textControlModels.remove(this) else textControlModels[this] = value
    }

  /** The synchronizer that sends this editor's changes to its client, null while unbound. */
  var Editor._synchronizer: EditorSynchronizerBase?
    get() = synchronizers[this]
    set(value) {
      if (value == null) synchronizers.remove(this) else synchronizers[this] = value
    }

  /** The synchronizer of the bound editor that a client knows as [textControlId], or null when none is bound. */
  fun findSynchronizer(textControlId: TextControlId): EditorSynchronizerBase? =
    synchronized(synchronizers) { synchronizers.values.firstOrNull { it.textControlId == textControlId } }
}
