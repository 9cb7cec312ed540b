/*
 * Adds the mouse-over selection listener while the flag is true, and removes it when the flag
 * changes or the lifetime ends.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import javax.swing.JComponent

/** Selects the row under the mouse while the model's selectOnMouseOver is true. */
internal class BeTreeOrTableClosure3(private val viewComponent: JComponent,
                                     private val lifetime: Lifetime) : (Boolean) -> Unit {
  private val lifetimes = SequentialLifetimes(lifetime)

  override fun invoke(selectOnMouseOver: Boolean) {
    // Each call first ends the previous nested lifetime, so the listener added for an earlier true
    // value is gone before another is added.
    val nested = lifetimes.next()
    if (!selectOnMouseOver || !lifetime.isAlive) return
    val newListener = viewComponent.getMouseMotionListener() ?: return
    viewComponent.addMouseMotionListener(newListener)
    nested.onTermination { viewComponent.removeMouseMotionListener(newListener) }
  }
}
