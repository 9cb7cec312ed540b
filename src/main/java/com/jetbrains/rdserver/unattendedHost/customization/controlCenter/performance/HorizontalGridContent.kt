package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.rd.ui.bedsl.dsl.HorizontalGridBuilder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.actions.ActionTimestamp

/**
 * Fills the horizontal grid with the cell columns, the LA (Load Average) label
 * and the other LA (Load Average) labels.
 *
 * @param laProperty the property that stores the value of the LA (Load Average).
 * @param lifetime the lifetime to bind the callback to.
 * @param laMetric current server load metric, passed to the LA label.
 * @param otherLaProperties the property that stores values of other LA (Load Average) values
 */
internal class HorizontalGridContent(private val laProperty: Property<String>,
                                     private val lifetime: Lifetime,
                                     private val laMetric: Property<Double>,
                                     private val otherLaProperties: List<Property<String>>) : (HorizontalGridBuilder) -> Unit {
  override fun invoke(horizontalGrid: HorizontalGridBuilder) {
    horizontalGrid.column(PingAndLaControlProviderGetControlClosure1x1x1x1)
    horizontalGrid.column(PingAndLaControlProviderGetControlClosure1x1x1x2)
    horizontalGrid.column(PingAndLaControlProviderGetControlClosure1x1x1x3)
    horizontalGrid.column(PingAndLaControlProviderGetControlClosure1x1x1x4)
    horizontalGrid.column(LaLabelControl(laProperty, lifetime, laMetric))
    getPerformanceStrings()
    horizontalGrid.column(OtherLaLabelFirst(otherLaProperties, lifetime))
    horizontalGrid.column(OtherLaLabelSecond(otherLaProperties, lifetime))
    if (ActionTimestamp.getFlags() == null) {
      setPerformanceStrings(arrayOfNulls<String>(2))
    }
  }
}
