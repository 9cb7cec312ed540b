package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

/** Shortcuts of the predefined button behaviors that have no common shortcut of the platform: the arrow keys. */
object PredefinedBehaviorCommonShortcuts {
  val DOWN: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))
  val UP: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))
}
