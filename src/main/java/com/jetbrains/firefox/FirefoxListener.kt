package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Source
import com.jetbrains.firefox.rdp.ThreadInterrupted

/** Listens to the events of a Firefox connection; every event is ignored unless overridden. */
internal open class FirefoxListener : FirefoxCommandProcessor.IFirefoxListener {
  override fun tabDetached(actor: String) {
  }

  override fun paused(event: ThreadInterrupted) {
  }

  override fun frameUpdated(actor: String, destroyAll: Boolean) {
  }

  override fun scriptAdded(script: Source) {
  }
}
