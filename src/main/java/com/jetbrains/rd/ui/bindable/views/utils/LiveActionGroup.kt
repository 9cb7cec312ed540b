package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.rd.util.lifetime.Lifetime

/** An action group whose actions each stay only as long as the lifetime they were added with. */
class LiveActionGroup : DefaultActionGroup() {
  fun add(lifetime: Lifetime, action: AnAction) {
    if (!lifetime.isAlive) return
    add(action)
    lifetime.onTermination { remove(action) }
  }
}
