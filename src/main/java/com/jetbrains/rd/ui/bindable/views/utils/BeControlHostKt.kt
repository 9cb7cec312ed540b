@file:JvmName("BeControlHostKt")

package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.ui.ComponentUtil
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * @return `true` if the component is in the primary hierarchy and recently focused in its window
 */
fun isFocusedInWindow(component: JComponent): Boolean {
  val window = ComponentUtil.getWindow(component) ?: return false

  // The most recent focus owner is used, so this also holds while the window itself is inactive.
  val focusOwner = window.mostRecentFocusOwner ?: return false

  return SwingUtilities.isDescendingFrom(focusOwner, component)
}
