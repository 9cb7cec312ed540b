package com.intellij.platform.frontend.split.daemon

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEx

/** Brings the syntax highlighting of every open editor up to date with the current colours. */
internal class SyntaxHighlighterColorsUpdater {
  fun updateAllEditors() {
    for (editor in EditorFactory.getInstance().allEditors) {
      if (!editor.isDisposed) {
        (editor as? EditorEx)?.highlighter?.setColors(editor.colorsScheme)
        editor.contentComponent.repaint()
      }
    }
  }
}
