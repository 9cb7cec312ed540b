/*
 * Deferred action that logs the name of a remote keymap model at debug level and then unregisters
 * a keymap scheme from the keymap manager's scheme manager. All three values are captured at
 * construction and are only read when the action runs.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.keymap.ex.KeymapManagerEx
import com.jetbrains.codeWithMe.model.RemoteControlKeymap

internal class UnattendedHostRemoteControlHandlerConvertKeymapsLambda : () -> Unit {
  private val manager: KeymapManagerEx
  private val newMap: RemoteKeymapImpl
  private val model: RemoteControlKeymap
  
  constructor(manager: KeymapManagerEx, newMap: RemoteKeymapImpl, model: RemoteControlKeymap) {
    this.manager = manager
    this.newMap = newMap
    this.model = model
  }
  
   override fun invoke() {
    val keymap = model
    val logger = UnattendedHostRemoteControlHandler.logger
    // The prefix is computed once when the class loads, but the concatenation only happens when
    // debug logging is on.
    if (logger.isDebugEnabled()) logger.debug(UnattendedHostRemoteControlHandlerConvertKeymapsLambda.debugPrefix + keymap.name)
    val manager = manager
    // The scheme removed is the captured newMap, not the logged model, and it is removed whether
    // or not debug logging is enabled.
    manager.getSchemeManager().removeScheme(newMap)
}
  
  companion object {
    internal val debugPrefix : kotlin.String = run {
        val chars = "".toCharArray()
        val keys = intArrayOf(120, 74, 25, 54, 122, 36, 98).copyOf(7)
        var keyIdx = 0
        for (i in chars.indices) {
            chars[i] = (chars[i].code xor (keys[keyIdx] xor 13)).toChar()
            keyIdx = (keyIdx + 1) % keys.size
        }
        String(chars).intern()
    }
  }
}
