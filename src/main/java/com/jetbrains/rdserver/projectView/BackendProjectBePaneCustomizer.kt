package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.ApiStatus

/**
 * Extension point for customizing Project View panes in the backend IDE.
 */
@ApiStatus.Experimental
interface BackendProjectBePaneCustomizer {
  
  /**
   * Returns whether this customizer applies to the given pane.
   *
   * @param pane The Project View pane to check
   */
  fun isApplicable(pane: AbstractProjectViewPane): Boolean

  /**
   * Returns the id of the pane's popup action group, or `null` if none.
   */
  fun getPopupActionGroup(): String? {
    return null
  }

  companion object {
    val EP_NAME: ExtensionPointName<BackendProjectBePaneCustomizer> = 
      ExtensionPointName.create(decrypt(""))

    // Restores an obfuscated string by XOR-ing each char with a position-dependent key.
    private fun decrypt(value: String): String {
      val chars = value.toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 44
          1 -> 58
          2 -> 19
          3 -> 98
          4 -> 94
          5 -> 36
          else -> 80
        }
        chars[i] = (chars[i].code xor (49 xor key)).toChar()
      }
      return String(chars).intern()
    }
  }
}
