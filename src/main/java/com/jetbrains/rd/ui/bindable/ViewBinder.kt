package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * Turns a view model of one kind into the Swing component that shows it; the component follows the model for the
 * given lifetime. Binders are registered for a model class under the extension point `com.intellij.rdclient.view`.
 */
interface ViewBinder<T> {
  fun bind(viewModel: T, lifetime: Lifetime): JComponent

  /** The component for [viewModel], bound for [lifetime]. */
  fun register(viewModel: T, lifetime: Lifetime = Lifetime.Eternal): JComponent = bind(viewModel, lifetime)
}
