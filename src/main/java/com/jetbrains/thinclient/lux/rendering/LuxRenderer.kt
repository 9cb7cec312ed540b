package com.jetbrains.thinclient.lux.rendering

import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Draws what the host paints into a lux panel: the draw operations that arrive through [graphics] are applied
 * to a buffer the size of the panel (text commands are drawn; other commands are passed to the listeners only),
 * and the buffer is painted on the panel.
 */
class LuxRenderer(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var buffer: BufferedImage? = null

  val bitmapSizeInBytes: Long
    get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    graphics.drawOperations.advise(lifetime) { operations ->
      UIUtil.invokeLaterIfNeeded { if (lifetime.isAlive) apply(operations) }
    }
  }

  /** Makes the buffer fit the panel's current size and repaints. */
  fun updateRenderer() {
    ensureBuffer()
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  private fun ensureBuffer(): BufferedImage? {
    val width = panel.width
    val height = panel.height
    if (width <= 0 || height <= 0) return null
    val current = buffer
    if (current != null && current.width == width && current.height == height) return current
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    if (current != null) {
      val g = image.createGraphics()
      try {
        g.drawImage(current, 0, 0, null)
      }
      finally {
        g.dispose()
      }
    }
    buffer = image
    return image
  }

  private fun apply(operations: List<LxDrawOperation>) {
    val image = ensureBuffer()
    val g = image?.createGraphics()
    try {
      for (operation in operations) {
        val command = operation.command
        if (g != null && command is LxDrawTextCommand) {
          g.color = panel.foreground
          g.drawString(command.text, command.x, command.y + command.height)
        }
        for (listener in listeners) listener.afterDrawOperationAppliedOnBuffer(operation)
      }
    }
    finally {
      g?.dispose()
    }
    panel.repaint()
  }
}
