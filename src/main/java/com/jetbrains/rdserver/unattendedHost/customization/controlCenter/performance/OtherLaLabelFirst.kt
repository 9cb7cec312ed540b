package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * Lambda control to show the first of the other LA (Load Average) values.
 *
 * @param otherLaProperties the property that stores values of other LA (Load Average) values
 */
internal class OtherLaLabelFirst(private val otherLaProperties: List<Property<String>>, private val lifetime: Lifetime) : () -> BeControl {
  override fun invoke(): BeControl =
    label(otherLaProperties[0], lifetime).apply {
      controlId.set(CONTROL_ID)
    }

  private companion object {
    // Control id, kept encoded and decoded once on class load
    private val CONTROL_ID: String = run {
      val chars = "".toCharArray()
      val keys = intArrayOf(28, 60, 93, 34, 88, 96, 36)
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (108 xor keys[i % 7])).toChar()
      }
      String(chars).intern()
    }
  }
}
