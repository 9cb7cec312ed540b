package com.jetbrains.javascript.debugger.sourcemap.visualizer

import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Font

/**
 * One source of the map in the inspector's list: its index among the map's sources, its file (null when not found),
 * the font it is listed in and its title. The editor is made when the source is first shown.
 */
internal class EditorListItem(val sourceIndex: Int, val file: VirtualFile?, val font: Font, private val title: String) {
  var editor: EditorEx? = null

  override fun toString(): String = title
}
