/*
 * Declares the extension point for single-side Control Center tab customizations; its name comes
 * from a private routine XOR-ing each character by position.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter

import com.intellij.openapi.extensions.ExtensionPointName

interface ControlCenterSingleSideTabsCustomization : ControlCenterTabsCustomization {

  companion object {
    @JvmStatic
    val EP_NAME: ExtensionPointName<ControlCenterSingleSideTabsCustomization> = ExtensionPointName(decrypt(""))

    // Each char is XOR-ed with 13 and a key cycling over seven values
    private fun decrypt(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        // Positions 5 and 6 share one key, giving six distinct values over a seven-step cycle.
        val key = when (i % 7) {
          0 -> 18
          1 -> 48
          2 -> 63
          3 -> 123
          4 -> 19
          5 -> 107
          else -> 107
        }
        chars[i] = (chars[i].code xor (13 xor key)).toChar()
      }
      return String(chars).intern()
    }
  }
}
