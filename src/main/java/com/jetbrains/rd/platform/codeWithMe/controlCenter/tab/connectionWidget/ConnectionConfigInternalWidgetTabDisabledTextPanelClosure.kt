/*
 * Builds a label from a platform bundle message with a margin of 27; because this is an object,
 * the bundle key is computed once at initialization and reused on every invoke call.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.codeWithMe.CodeWithMePlatformBundle
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withMargin

internal object ConnectionConfigInternalWidgetTabDisabledTextPanelClosure : () -> BeControl {

  private val messageKey = decode("")

  /**
   * Each call builds a new label control rather than returning a shared one.
   */
  override fun invoke(): BeControl =
    label(CodeWithMePlatformBundle.message(messageKey))
      .withMargin(27)

  // The bundle key is stored XOR-encoded; this restores it.
  private fun decode(encoded: String): String {
    val chars = encoded.toCharArray()
    // Each character is XORed with 74 combined with a mask chosen by its index modulo 7, so index
    // 9 takes the mask for 2; the masks repeat every seven characters.
    for (i in chars.indices) {
      val mask = when (i % 7) {
        0 -> 47
        1 -> 62
        2 -> 124
        3 -> 54
        4 -> 19
        5 -> 114
        else -> 38
      }
      chars[i] = (chars[i].code xor (74 xor mask)).toChar()
    }
    // intern() returns the pooled instance shared by equal strings.
    return String(chars).intern()
  }
}
