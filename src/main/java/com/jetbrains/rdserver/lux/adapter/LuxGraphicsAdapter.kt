package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxAffineTransform
import com.jetbrains.rd.ide.model.LxCacheableImage
import com.jetbrains.rd.ide.model.LxCachedImage
import com.jetbrains.rd.ide.model.LxDrawImageCommand
import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxPngImageContent
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The graphics a window bound to a client is painted with: paints go into a back buffer the size of the window, and
 * each [flush] sends what was painted since the last one to the client as an image drawn over the whole window.
 * Images the client already holds are sent by id only.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter, val model: LxPanel) {
  private var buffer: BufferedImage? = null
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  private var graphicsConfiguration: LuxGraphicsConfiguration? = null
  private var paintsCollected = 0
  private var disposed = false

  /** The image the window is painted into; a new one when the window's size changed. */
  val backBuffer: BufferedImage
    @Synchronized get() {
      val width = maxOf(1, adapter.window.width)
      val height = maxOf(1, adapter.window.height)
      buffer?.let { if (it.width == width && it.height == height) return it }
      return BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { buffer = it }
    }

  /** A graphics on the back buffer with the window's colours and font; each one counts as a paint to send. */
  @Synchronized
  fun createGraphics(): Graphics2D {
    val g = backBuffer.createGraphics()
    color?.let { g.color = it }
    background?.let { g.background = it }
    font?.let { g.font = it }
    paintsCollected++
    return g
  }

  fun getFontMetrics(font: Font): FontMetrics {
    val g = backBuffer.createGraphics()
    try {
      return g.getFontMetrics(font)
    }
    finally {
      g.dispose()
    }
  }

  fun setColor(c: Color) {
    color = c
  }

  fun setBackground(c: Color) {
    background = c
  }

  fun setFont(f: Font) {
    font = f
  }

  fun setGraphicsConfiguration(gc: LuxGraphicsConfiguration) {
    graphicsConfiguration = gc
  }

  /** The paints made since the last flush. */
  fun drawOperationsCollected(): Int = paintsCollected

  /** Forgets the paints collected; they are not sent. */
  @Synchronized
  fun clear() {
    paintsCollected = 0
  }

  /** Sends the image painted to the client, unless nothing was painted since the last flush. */
  fun flush() {
    val image = synchronized(this) {
      if (disposed || paintsCollected == 0) return
      paintsCollected = 0
      buffer ?: return
    }
    val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    val content = LxPngImageContent(bytes)
    val id = bytes.contentHashCode()
    val lxImage = if (connection.addItemToCache(id)) LxCacheableImage(id, content) else LxCachedImage(id)
    connection.hostService.imageCache.put(id, content)
    val command = LxDrawImageCommand(lxImage, LxRect(0, 0, image.width, image.height), IDENTITY)
    model.graphics.drawOperations.fire(listOf(LxDrawOperation(command, emptyList())))
  }

  @Synchronized
  fun dispose() {
    disposed = true
    buffer = null
  }

  companion object {
    /** The whole image is drawn as it is, untransformed. */
    private val IDENTITY = LxAffineTransform(DoubleArray(6).also { AffineTransform().getMatrix(it) })
  }
}
