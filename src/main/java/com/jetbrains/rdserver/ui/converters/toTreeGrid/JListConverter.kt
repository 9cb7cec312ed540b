/*
 * Rebuilds the tree grid's rows from a Swing list by dropping the old children under the grid's
 * fake root and loading one row for each list model index, in order.
 */
package com.jetbrains.rdserver.ui.converters.toTreeGrid

import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.utils.TreeGridConverterUtil
import javax.swing.JList

internal fun reloadList(
  table: BeTreeGrid,
  component: JList<Any?>,
  updateFlag: UpdateFlag,
  trackOptions: TrackOptions,
  lifetime: Lifetime,
) {
  // With a dead lifetime the rebuild is skipped, so the previous rows stay in place.
  if (lifetime.isNotAlive) return
  table.fakeRoot.children.clear()
  val fakeRoot: BeTreeGridLine = table.fakeRoot
  // Row i of the grid matches model index i, and the selection closure relies on that.
  for (i in 0 until component.model.size) fakeRoot.children.add(TreeGridConverterUtil.loadRow(i, component, updateFlag, trackOptions, lifetime))
}
