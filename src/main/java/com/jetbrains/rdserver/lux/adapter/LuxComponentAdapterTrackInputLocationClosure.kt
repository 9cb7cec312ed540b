package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Component
import java.awt.Rectangle
import java.util.function.Consumer
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent

/**
 * Tells the client where text typed into the adapter's window goes: the caret of the focused text component, or the
 * focused component itself, in window coordinates; nothing when no component of the window has the focus.
 */
internal class LuxComponentAdapterTrackInputLocationClosure(private val adapter: LuxComponentAdapter) : Consumer<Component?> {
  override fun accept(component: Component?) {
    val session = adapter.session ?: return
    val panel = LuxHostConnection.getInstance(session).getGraphicsAdapter(adapter)?.model ?: return
    if (component == null || !component.isShowing) {
      panel.inputLocation.set(null)
      return
    }
    val local: Rectangle = (component as? JTextComponent)?.let { text ->
      runCatching { text.modelToView2D(text.caretPosition)?.bounds }.getOrNull()
    } ?: Rectangle(0, 0, component.width, component.height)
    val bounds = SwingUtilities.convertRectangle(component, local, adapter.window)
    panel.inputLocation.set(bounds.toLx())
  }
}
