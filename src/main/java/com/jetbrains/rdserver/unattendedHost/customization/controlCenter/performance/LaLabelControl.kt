package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * Lambda control to show the LA (Load Average) value and add the callback for it.
 *
 * @param laProperty the property that stores the value of the LA (Load Average).
 * @param lifetime the lifetime to bind the callback to.
 * @param laMetric current server load metric, passed to the label updating callback.
 */
internal class LaLabelControl(private val laProperty: Property<String>, private val lifetime: Lifetime,
                              private val laMetric: Property<Double>) : () -> BeControl {
  override fun invoke(): BeControl =
    label(laProperty, lifetime).apply {
      controlId.set(CONTROL_ID)
      laMetric.advise(lifetime, PingAndLaControlProviderGetControlClosure1x1x1x5x1x1(lifetime, this))
    }

  private companion object {
    // Control id, kept encoded and decoded once on class load
    private val CONTROL_ID: String = run {
      val chars = "".toCharArray()
      val keys = intArrayOf(78, 81, 110, 57, 113, 54, 76)
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (10 xor keys[i % 7])).toChar()
      }
      String(chars).intern()
    }
  }
}
