package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyBase
import java.awt.BorderLayout
import javax.swing.JComponent

/**
 * A component that holds hierarchy for a single [com.jetbrains.ide.model.uiautomation.BeControl]
 * When the property value changes with a new control, the hierarchy of the old control is thrown away,
 * the same instances cannot be reused later.
 */
open class BeControlHost : NonOpaquePanel() {
  /**
   * Binds to the [property].
   */
  fun bind(lifetime: Lifetime, property: IPropertyBase<out BeControl?>, update: (() -> Unit)? = null) {
    bind(lifetime, property, { lt, value -> value.getView(lt) }, update)
  }

  /**
   * Binds to the [property] which is a container of [BeControl]s.
   * The current value is taken by [getControl] and bound to the view.
   *
   * This method should be used when a property contains [BeControl]s indirectly.
   */
  fun <T> bind(
    lifetime: Lifetime,
    property: IPropertyBase<out T?>,
    getControl: (value: T) -> BeControl,
    update: (() -> Unit)? = null
  ) {
    bind(lifetime, property, { lt, value -> getControl(value).getView(lt) }, update)
  }

  /**
   * Binds to the [property] which is a container.
   * The current value is taken by [getView].
   *
   * This method should be used when a property is not a [BeControl], but contains [BeControl]s indirectly.
   */
  fun <T> bind(
    lifetime: Lifetime,
    property: IPropertyBase<out T?>,
    getView: (value: T) -> JComponent
  ) {
    bind(lifetime, property, BeControlHostBindClosure3(getView), null)
  }

  private fun <T> bind(
    lifetime: Lifetime,
    property: IPropertyBase<out T?>,
    componentBuilder: (Lifetime, T) -> JComponent?,
    update: (() -> Unit)?,
  ) {
    // Runs for the current value and again on every change; lt ends when the value is replaced, so
    // views built from it are torn down with the old value.
    property.view(lifetime) { lt, value ->
      val newContent = value?.let { componentBuilder(lt, it) }
      // Null to null with no content is a no-op, so an empty host is not relaid out or repainted
      // needlessly.
      if (components.isEmpty() && newContent == null) return@view


      // Focus must be sampled before removeAll, since removing the focused child moves focus out
      // of this host.
      val hadFocus = isFocusedInWindow(this)
      removeAll()
      if (newContent != null) add(newContent, BorderLayout.CENTER)

      // Revalidating from the root lets ancestors pick up the new preferred size, not just this
      // panel.
      rootPane?.revalidate()
      repaint()
      // Focus is handed only to replacement content, and only if the old content owned it; a null
      // value leaves focus wherever Swing moved it.
      if (hadFocus && newContent != null) {
        UIUtil.getPreferredFocusedComponent(this@BeControlHost)?.requestFocusInWindow()
      }
    }
  }
}
