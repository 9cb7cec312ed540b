// Stand-in for the IDE platform: a condition over the UI state that tells listeners when its value may have changed.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  /** Calls [listener] with the new value whenever the condition may have changed. */
  abstract fun addListener(listener: (Boolean) -> Unit)
}
