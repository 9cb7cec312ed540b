package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rdserver.CodeWithMePluginBundle

/**
 * Lambda control to show the static label description.
 */
internal object PingAndLaControlProviderGetControlClosure1x2x1x1 : () -> BeControl {
  // Message key, kept encoded and decoded once on class load
  private val MESSAGE_KEY: String = run {
    val chars = "".toCharArray()
    val keys = intArrayOf(65, 57, 26, 77, 31, 18, 29)
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (40 xor keys[i % 7])).toChar()
    }
    String(chars).intern()
  }

  override fun invoke(): BeControl =
    label(CodeWithMePluginBundle.message(MESSAGE_KEY))
}
