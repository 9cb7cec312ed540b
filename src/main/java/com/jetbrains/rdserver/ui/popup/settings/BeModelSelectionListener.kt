/*
 * Passes the list's current selected value to the provider's item-selected callback when a
 * selection flag turns true.
 */
package com.jetbrains.rdserver.ui.popup.settings

import javax.swing.JList

internal class BeModelSelectionListener(
  private val list: JList<*>,
  private val provider: BeListPopupContentProvider,
) : (Boolean) -> Unit {


  override fun invoke(it: Boolean) {
    val selected = list.selectedValue ?: return
    // A false flag means deselection and is ignored.
    if (!it) return
    val callback = provider.itemSelectedCallback ?: return
    callback.consume(selected)
  }
}
