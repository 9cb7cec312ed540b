package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

/** The texts of the performance controls, kept once they are made; null until then. */
@Volatile
private var performanceStrings: Array<String?>? = null

internal fun getPerformanceStrings(): Array<String?>? = performanceStrings

internal fun setPerformanceStrings(strings: Array<String?>?) {
  performanceStrings = strings
}
