// Stand-in for the IDE's terminal plug-in: a terminal tab's title (user-defined, from the shell, and a tag).
package com.intellij.terminal

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

class TerminalTitle {
  class State {
    var userDefinedTitle: String? = null
    var applicationTitle: String? = null
    var defaultTitle: String? = null
    var tag: String? = null
  }

  private var state = State()
  private val listeners = CopyOnWriteArrayList<TerminalTitleListener>()

  val userDefinedTitle: String? get() = state.userDefinedTitle
  val applicationTitle: String? get() = state.applicationTitle
  val defaultTitle: String? get() = state.defaultTitle
  val tag: String? get() = state.tag

  /** Applies the change to a copy of the state; listeners are told when something changed. */
  fun change(block: State.() -> Unit) {
    val old = state
    val new = State().apply {
      userDefinedTitle = old.userDefinedTitle; applicationTitle = old.applicationTitle; defaultTitle = old.defaultTitle; tag = old.tag
      block()
    }
    state = new
    if (old.userDefinedTitle != new.userDefinedTitle || old.applicationTitle != new.applicationTitle ||
        old.defaultTitle != new.defaultTitle || old.tag != new.tag) {
      listeners.forEach { it.onTitleChanged(this) }
    }
  }

  fun addTitleListener(listener: TerminalTitleListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  /** The user's title, else the shell's, else the default one, followed by the tag. */
  fun buildTitle(): String {
    val title = userDefinedTitle ?: applicationTitle ?: defaultTitle ?: ""
    return tag?.let { "$title ($it)" } ?: title
  }
}
