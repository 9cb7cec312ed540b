package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.ProperTextRange
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.OptProperty
import java.util.Collections
import java.util.WeakHashMap

/** What the backend keeps for an editor shown to a remote client: the part of the document the client sees. */
class RemoteEditorData {
  val visibleRange: IOptProperty<ProperTextRange> = OptProperty()
}

private val remoteEditorDataByEditor: MutableMap<Editor, RemoteEditorData> = Collections.synchronizedMap(WeakHashMap())

/** The remote data of this editor, null while no remote client shows it. */
var Editor.remoteEditorData: RemoteEditorData?
  get() = remoteEditorDataByEditor[this]
  set(value) {
    if (value == null) remoteEditorDataByEditor.remove(this) else remoteEditorDataByEditor[this] = value
  }
