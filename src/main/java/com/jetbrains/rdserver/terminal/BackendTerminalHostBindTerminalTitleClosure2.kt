/*
 * Listener that pushes local TerminalTitle changes into a reactive title property, gated by a
 * Boolean supplier.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.terminal.TerminalTitle
import com.intellij.terminal.TerminalTitleListener
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdTerminalTitle
import com.jetbrains.rd.util.reactive.IProperty
import java.util.function.Supplier

class BackendTerminalHostBindTerminalTitleClosure2 internal constructor(
  private val sup: Supplier<Boolean>,
  private val host: BackendTerminalHost,
  private val property: IProperty<RdTerminalTitle?>) : TerminalTitleListener {
  override fun onTitleChanged(terminalTitle: TerminalTitle) {
    // While the supplier returns false, changes are dropped outright rather than queued for later.
    if (!sup.get()) return
    // fromTerminalTitle is an extension on RdTerminalTitle.Companion declared inside BackendTerminalHost
    val title = with(host) { RdTerminalTitle.fromTerminalTitle(terminalTitle) }
    // The conversion runs on the notifying thread, so the value reflects the title at notification
    // time; only the property write is deferred to the application event queue.
    application.invokeLater {
      property.set(title)
    }
  }
}
