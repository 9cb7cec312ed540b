/*
 * Predicate that keeps visible components and drops hidden ones.
 */
package com.jetbrains.rdserver.ui.converters

import java.awt.Component

internal object BeJPanelLinearLayoutToGridGridElementsClosure : (Component) -> Boolean {
  override fun invoke(it: Component) = it.isVisible
}
