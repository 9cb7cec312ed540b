/*
 * Presents one LuxGraphicsConfiguration as a raster screen; device and configuration refer to each
 * other, so this device's only configuration is the one that built it.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice

/** A client's screen, with its one configuration. */
class LuxGraphicsDevice(private val configuration: LuxGraphicsConfiguration) : GraphicsDevice() {
  override fun getType(): Int = TYPE_RASTER_SCREEN

  /**
   * The id joins the described width, height and scale, so equal descriptions give equal ids.
   */
  override fun getIDstring(): String = "lux:" + configuration.model.width + "x" + configuration.model.height + "@" + configuration.model.scale

  override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(configuration)

  override fun getDefaultConfiguration(): GraphicsConfiguration = configuration
}
