package com.intellij.platform.frontend.split.daemon

import com.intellij.openapi.editor.EditorFactory

/** Brings the syntax highlighting of every open editor up to date with the current colours. */
internal class SyntaxHighlighterColorsUpdater {
  fun updateAllEditors() {
    for (editor in EditorFactory.getInstance().allEditors) {
      if (!editor.isDisposed) {
        editor.contentComponent.repaint()
      }
    }
  }
}
