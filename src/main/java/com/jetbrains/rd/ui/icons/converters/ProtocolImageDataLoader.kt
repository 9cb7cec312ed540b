package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.icons.ImageDataLoader
import com.jetbrains.rd.ide.model.IconSource
import com.jetbrains.rd.ide.model.ImageIconModel
import java.awt.Image
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

/**
 * Reads an image icon's pixels from the image bytes sent with its [model]: the variant that fits the theme and scale
 * best first; when none of them can be decoded, from [original], the loader of the same icon found on this side.
 */
internal class ProtocolImageDataLoader(private val model: ImageIconModel, private val original: ImageDataLoader?) : ImageDataLoader {
  override fun loadImage(isDark: Boolean, scale: Float): Image? {
    val retina = scale > 1.5f
    for (source in model.wrapper.sources.sortedBy { rank(it, isDark, retina) }) {
      val image = try {
        ImageIO.read(ByteArrayInputStream(source.data))
      }
      catch (e: Exception) {
        null
      }
      if (image != null) return image
    }
    return original?.loadImage(isDark, scale)
  }

  /** 0 for a variant that matches both theme and scale, higher the less it matches; the theme counts more. */
  private fun rank(source: IconSource, isDark: Boolean, retina: Boolean): Int {
    val name = source.path.substringAfterLast('/')
    return (if (name.contains("_dark.") == isDark) 0 else 2) + (if (name.contains("@2x") == retina) 0 else 1)
  }
}
