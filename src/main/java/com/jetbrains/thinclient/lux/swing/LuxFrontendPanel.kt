package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.awt.Graphics
import javax.swing.JPanel

/**
 * A Swing panel on the client that shows a component painted by the host (a lux panel). Sizes, visibility,
 * cursor and local components follow the model through [adapter]; painting draws the renderer's buffer.
 */
class LuxFrontendPanel(lifetime: Lifetime, model: LxPanel) : JPanel(null) {
  /** Told of every signal the panel receives from the host or sends to it (for the lux inspector). */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }

  val adapter: LuxFrontendPanelAdapter = LuxFrontendPanelAdapter(lifetime, this, model)

  /** The protocol id of the panel's model. */
  val luxId: RdId = model.rdid

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    adapter.addRendererListener(lifetime, listener)
  }

  /** Asks the host to paint the panel again; [repaintFinishCb] runs when the host is done. */
  fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    adapter.forceHostToRepaint(repaintFinishCb)
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    @Suppress("SENSELESS_COMPARISON")
    if (adapter != null) adapter.paintComponent(g)
  }
}
