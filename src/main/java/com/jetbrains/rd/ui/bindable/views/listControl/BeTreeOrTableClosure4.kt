package com.jetbrains.rd.ui.bindable.views.listControl

import javax.swing.JComponent

/** Enables or disables the view with the model. */
internal class BeTreeOrTableClosure4(private val viewComponent: JComponent) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    viewComponent.isEnabled = enabled
  }
}
