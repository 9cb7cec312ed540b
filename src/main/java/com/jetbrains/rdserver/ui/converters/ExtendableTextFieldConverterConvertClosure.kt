/*
 * Reacts to new values by refreshing the text box icons, but only when the value is a string equal
 * to a precomputed constant; null, non-string and unequal values do nothing.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ui.components.fields.ExtendableTextField
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ExtendableTextFieldConverterConvertClosure(
  private val beTextBox: BeTextBox,
  private val component: ExtendableTextField,
  private val lifetime: Lifetime,
) : (Any?) -> Unit {
  override fun invoke(newValue: Any?) {
    // The type check runs first, so null or non-string values never reach the string comparison.
    if (newValue is String && newValue == expectedValue) {
      ExtendableTextFieldConverter.updateIcons(beTextBox, component, lifetime)
    }
  }

  companion object {
    // Each char is XOR-ed with the key and a rolling seven-entry table
    private val expectedValue: String = "".mapIndexed { index, c ->
      val mask = when (index % 7) {
        0 -> 85
        1 -> 65
        2 -> 39
        3 -> 62
        4 -> 32
        5 -> 46
        else -> 102
      }
      (c.code xor (79 xor mask)).toChar()
    }.joinToString("").intern()
  }
}
