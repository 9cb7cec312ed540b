package com.jetbrains.rd.ui.bindable.views.utils

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/** Builds a host's content from the property's value alone; the view's lifetime is not needed. */
internal class BeControlHostBindClosure3<T>(private val getView: (T) -> JComponent) : (Lifetime, T) -> JComponent {
  override fun invoke(lifetime: Lifetime, value: T): JComponent = getView(value)
}
