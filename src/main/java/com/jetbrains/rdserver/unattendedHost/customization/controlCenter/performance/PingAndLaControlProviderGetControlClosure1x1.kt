package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * Lambda control to show the cells, LA (Load Average) label value and
 * other LA (Load Average) label values in one horizontal position.
 *
 * @param laProperty the property that stores the value of the LA (Load Average).
 * @param lifetime the lifetime to bind the callback to.
 * @param laMetric current server load metric, passed to the LA label.
 * @param otherLaProperties the property that stores values of other LA (Load Average) values
 */
internal class PingAndLaControlProviderGetControlClosure1x1(private val laProperty: Property<String>,
                           private val lifetime: Lifetime,
                           private val laMetric: Property<Double>,
                           private val otherLaProperties: List<Property<String>>) : () -> BeControl {
  override fun invoke(): BeControl =
    horizontalGrid(HorizontalGridContent(laProperty, lifetime, laMetric, otherLaProperties))
}
