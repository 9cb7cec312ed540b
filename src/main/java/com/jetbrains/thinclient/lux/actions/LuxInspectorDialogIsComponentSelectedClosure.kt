package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.layout.ComponentPredicate

/**
 * Predicate that confirms whether the current [dialog] has selected component
 */
class LuxInspectorDialogIsComponentSelectedClosure(private val dialog: LuxInspectorDialog) : ComponentPredicate() {
  override fun addListener(listener: (Boolean) -> Unit) {
    dialog.selectedComponent.afterChange { listener.invoke(invoke()) }
  }

  override fun invoke(): Boolean = dialog.selectedComponent.get() != null
}
