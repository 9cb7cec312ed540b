package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * Lambda control to show the second of the other LA (Load Average) values.
 *
 * @param otherLaProperties the property that stores values of other LA (Load Average) values
 */
internal class OtherLaLabelSecond(private val otherLaProperties: List<Property<String>>, private val lifetime: Lifetime) : () -> BeControl {
  override fun invoke(): BeControl =
    label(otherLaProperties[1], lifetime).apply {
      controlId.set(CONTROL_ID)
    }

  private companion object {
    // Control id, kept encoded and decoded once on class load
    private val CONTROL_ID: String = run {
      val chars = "".toCharArray()
      val keys = intArrayOf(10, 29, 9, 73, 10, 105, 78)
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (29 xor keys[i % 7])).toChar()
      }
      String(chars).intern()
    }
  }
}
