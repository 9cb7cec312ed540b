package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.MouseMotionListener
import javax.swing.JComponent

/** Selects the row under the mouse while the model's selectOnMouseOver is true. */
internal class BeTreeOrTableClosure3(private val viewComponent: JComponent,
                                     private val lifetime: Lifetime) : (Boolean) -> Unit {
  private var listener: MouseMotionListener? = null

  override fun invoke(selectOnMouseOver: Boolean) {
    listener?.let { viewComponent.removeMouseMotionListener(it) }
    listener = null
    if (!selectOnMouseOver || !lifetime.isAlive) return
    val newListener = viewComponent.getMouseMotionListener() ?: return
    listener = newListener
    viewComponent.addMouseMotionListener(newListener)
    lifetime.onTermination { viewComponent.removeMouseMotionListener(newListener) }
  }
}
