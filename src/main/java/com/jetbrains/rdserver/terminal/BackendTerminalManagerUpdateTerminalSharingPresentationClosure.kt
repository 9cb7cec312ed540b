package com.jetbrains.rdserver.terminal

import com.intellij.terminal.TerminalTitle

/** Marks a terminal tab's title as shared or private; a null text removes the mark. */
internal class BackendTerminalManagerUpdateTerminalSharingPresentationClosure(
  private val titleText: String?) : (TerminalTitle.State) -> Unit {
  override fun invoke(state: TerminalTitle.State) {
    state.tag = titleText
  }
}
