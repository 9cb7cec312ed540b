package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.Computable
import com.intellij.util.Processor

/** Settings of a popup shown on the client for [session]: its handlers and whether it was closed with OK. */
internal class BePopupSettings(val session: ClientAppSession) {
  var pinCallback: Processor<in JBPopup>? = null
  var cancelCallback: Computable<Boolean>? = null
  var okHandler: Runnable? = null
  var ok: Boolean = false

  /** Runs [first] then [second]; either may be absent. */
  fun composeRunnables(first: Runnable?, second: Runnable?): Runnable? {
    if (first == null) return second
    if (second == null) return first
    return Runnable { first.run(); second.run() }
  }
}
