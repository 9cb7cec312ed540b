/*
 * Checks that a label made from "_open file" reads "Open file": the leading underscore is gone and
 * the first letter is capitalized.
 */
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.rd.ui.bedsl.dsl.getText
import kotlin.test.Test
import kotlin.test.assertEquals

class BeCreationExtensionsTest {
  @Test
  fun `a label made from a string shows it without the shortcut marker`() {
    assertEquals("Open file", "_open file".getBeLabelWithShortCut().getText())
  }
}
