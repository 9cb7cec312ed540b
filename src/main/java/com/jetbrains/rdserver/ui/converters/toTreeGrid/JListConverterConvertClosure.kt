/*
 * A callable that rebuilds every grid row from the list each time it gets a new value, by passing
 * reloadList the grid, list, update flag, options and lifetime captured at construction.
 */
package com.jetbrains.rdserver.ui.converters.toTreeGrid

import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import javax.swing.JList

internal class JListConverterConvertClosure(
  private val table: BeTreeGrid,
  private val component: JList<Any?>,
  private val selectionUpdate: UpdateFlag,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : (Any?) -> Unit {
  override fun invoke(newValue: Any?) {
    // Only List values cause a reload; null and any other value are ignored.
    if (newValue is List<*>) {
      reloadList(table, component, selectionUpdate, trackOptions, lifetime)
    }
  }
}
