/*
 * Builds a checkbox labeled with a platform bundle message and bound to the owner model's
 * enabledProperty for the given lifetime.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.codeWithMe.CodeWithMePlatformBundle
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.util.lifetime.Lifetime

internal class EnableToggleCheckbox(private val owner: ConnectionConfigInternalWidgetTab, private val lifetime: Lifetime) : () -> BeControl {

  override fun invoke(): BeControl =
    checkbox(CodeWithMePlatformBundle.message(messageKey), owner.model.enabledProperty, lifetime)

  companion object {
    // Computed once when the companion object initializes and shared by every instance.
    private val messageKey = decode("")

    // The bundle key is stored XOR-encoded; this restores it.
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      // Each character is XORed with 29 combined with a mask picked by its index modulo 7, so the
      // seven masks repeat along the string; index 8 takes the mask for 1.
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 60
          1 -> 54
          2 -> 91
          3 -> 110
          4 -> 21
          5 -> 15
          else -> 3
        }
        chars[i] = (chars[i].code xor (29 xor mask)).toChar()
      }
      return String(chars).intern()
    }
  }
}
