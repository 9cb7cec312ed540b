package com.jetbrains.rdserver

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile

/** The editor a client has selected, and its file. */
internal data class SelectedEditor(val editor: FileEditor, val file: VirtualFile)
