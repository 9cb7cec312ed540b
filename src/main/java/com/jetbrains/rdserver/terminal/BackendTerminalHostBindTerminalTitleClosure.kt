/*
 * Applies title changes from the other side of the protocol to the local TerminalTitle, changing
 * only its user-defined title.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.rd.RdEventSource
import com.intellij.terminal.TerminalTitle
import com.jetbrains.codeWithMe.model.RdTerminalTitle
import java.util.function.Supplier

internal class BackendTerminalHostBindTerminalTitleClosure(
  private val sup: Supplier<Boolean>,
  private val terminalTitle: TerminalTitle) : (RdTerminalTitle?, RdEventSource) -> Unit {
  override fun invoke(title: RdTerminalTitle?, source: RdEventSource) {
    // Events raised locally are skipped, and the supplier must also return true before the title
    // is touched.
    if (source == RdEventSource.Local) return
    if (!sup.get()) return
    terminalTitle.change {
      // A null incoming title sets userDefinedTitle to null.
      userDefinedTitle = title?.userDefinedTitle
    }
  }
}
