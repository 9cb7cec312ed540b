package com.jetbrains.rdserver.lux.awt.graphics

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.Transparency
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel
import java.awt.image.DirectColorModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The graphics configuration of a client's screen, as the client describes it: its size in pixels and its scale.
 * There is one instance per distinct description.
 */
class LuxGraphicsConfiguration private constructor(val model: RemoteGraphicsConfigurationModel) : GraphicsConfiguration() {
  private val device = LuxGraphicsDevice(this)

  val scale: Double get() = model.scale

  override fun getDevice(): GraphicsDevice = device

  override fun getColorModel(): ColorModel = ARGB

  override fun getColorModel(transparency: Int): ColorModel = when (transparency) {
    Transparency.OPAQUE -> RGB
    else -> ARGB
  }

  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(model.scale, model.scale)

  override fun getNormalizingTransform(): AffineTransform = AffineTransform()

  /** The screen in user space: its pixels divided by its scale. */
  override fun getBounds(): Rectangle = Rectangle(0, 0, (model.width / model.scale).toInt(), (model.height / model.scale).toInt())

  override fun toString(): String = "LuxGraphicsConfiguration(" + model.width + "x" + model.height + ", scale " + model.scale + ")"

  companion object {
    private val ARGB: ColorModel = ColorModel.getRGBdefault()
    private val RGB: ColorModel = DirectColorModel(24, 0xff0000, 0x00ff00, 0x0000ff)
    private val configurations = ConcurrentHashMap<RemoteGraphicsConfigurationModel, LuxGraphicsConfiguration>()

    /** The configuration for [model]: the same instance for equal descriptions. */
    @JvmStatic
    fun of(model: RemoteGraphicsConfigurationModel): LuxGraphicsConfiguration =
      configurations.computeIfAbsent(model) { LuxGraphicsConfiguration(it) }
  }
}
