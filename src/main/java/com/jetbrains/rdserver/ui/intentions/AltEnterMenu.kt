package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

/** The Alt+Enter menu of [editor] showing [file]: the intentions it offers, and running the one a client chooses. */
internal class AltEnterMenu(val editor: Editor, val file: PsiFile, val actions: List<IntentionAction>) {
  /** The item of the menu with [text], if any. */
  fun findItem(text: String): IntentionAction? = actions.firstOrNull { it.text == text }

  /** Runs [action], an item of this menu, to its end even if cancelled meanwhile; false when it is no longer available. */
  fun executeItem(action: IntentionAction): Boolean {
    require(action in actions) { "not an item of this menu: ${action.text}" }
    return AltEnterMenuExecuteItemClosure2(file, this, action).invoke()
  }
}
