package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Shortcut
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

private val MODIFIER_MASK = InputEvent.SHIFT_DOWN_MASK or InputEvent.CTRL_DOWN_MASK or InputEvent.ALT_DOWN_MASK or
  InputEvent.META_DOWN_MASK or InputEvent.ALT_GRAPH_DOWN_MASK

/** The only key stroke of a one-stroke keyboard shortcut that presses a letter key, else null. */
private fun singleLetterStroke(shortcut: Shortcut): KeyStroke? {
  val keyboard = shortcut as? KeyboardShortcut ?: return null
  if (keyboard.secondKeyStroke != null) return null
  val stroke = keyboard.firstKeyStroke ?: return null
  return stroke.takeIf { it.keyCode in KeyEvent.VK_A..KeyEvent.VK_Z }
}

/** Shift and a letter and nothing else: the shortcut types an upper-case letter. */
fun isUpperLetter(shortcut: Shortcut): Boolean =
  singleLetterStroke(shortcut)?.let { it.modifiers and MODIFIER_MASK == InputEvent.SHIFT_DOWN_MASK } == true

/** A bare letter key with no modifier: the shortcut types that letter. */
fun isSingleFirstLetter(shortcut: Shortcut): Boolean =
  singleLetterStroke(shortcut)?.let { it.modifiers and MODIFIER_MASK == 0 } == true
