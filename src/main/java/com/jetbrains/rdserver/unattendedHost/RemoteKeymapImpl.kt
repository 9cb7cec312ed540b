package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.keymap.Keymap
import com.intellij.openapi.keymap.KeymapManager

/**
 * The keymap a controlling client uses, known on the host by its name; the shortcuts it lists are the client's,
 * and an action's shortcuts on the host stay those of the host's default keymap.
 */
class RemoteKeymapImpl(private val name: String, val clientShortcuts: List<String>) : Keymap {
  override fun getName(): String = name

  override fun getShortcuts(actionId: String?): Array<Shortcut> = KeymapManager.getInstance().activeKeymap.getShortcuts(actionId)
}
