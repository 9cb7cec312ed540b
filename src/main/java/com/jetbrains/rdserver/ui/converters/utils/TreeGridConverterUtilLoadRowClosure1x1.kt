/*
 * Mirrors a client's select or unselect of one row into a host JList. The row is found by equality
 * with its source element.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import javax.swing.JList

/** The client selected or unselected the row of [source]: the host's list does the same. */
internal class TreeGridConverterUtilLoadRowClosure1x1(
  private val selectionUpdate: UpdateFlag,
  private val component: JList<Any?>,
  private val source: Any?,
) : (Boolean) -> Unit {
  override fun invoke(selected: Boolean) {
    // Skipped when the flag is already set, that is, when this runs inside another update guarded
    // by the same flag.
    selectionUpdate.ignoreOnReentrancy {
      // Linear scan that finds only the first equal element; if none matches, nothing changes.
      val index = (0 until component.model.size).firstOrNull { component.model.getElementAt(it) == source } ?: return@ignoreOnReentrancy
      // Does nothing when the list already agrees, for example when selected is true and the index
      // is already selected.
      if (selected == component.isSelectedIndex(index)) return@ignoreOnReentrancy
      if (selected) component.addSelectionInterval(index, index) else component.removeSelectionInterval(index, index)
    }
  }
}
