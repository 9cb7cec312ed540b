/*
 * Maps every column index to "*", whatever the index value is.
 */
package com.jetbrains.rdserver.ui.converters

internal object BeJPanelGridLayoutToBeControlClosure2 : (Int) -> CharSequence {
  override fun invoke(it: Int) = "*"
}
