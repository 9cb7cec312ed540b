package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.Component
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent

/** Hands the focus a container gets on to [target] (e.g. from a scroll pane to the view inside it). */
class PassFocusThroughTo(private val target: Component) : FocusAdapter() {
  override fun focusGained(e: FocusEvent) {
    if (target.isFocusable) target.requestFocusInWindow()
  }
}
