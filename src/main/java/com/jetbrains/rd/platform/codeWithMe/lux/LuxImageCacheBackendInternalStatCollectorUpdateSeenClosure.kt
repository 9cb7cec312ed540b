/*
 * Supplies, as a function object, the stat record for an image: its toString text, its PNG byte
 * length and three counters that start at zero.
 */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxImageContent
import com.jetbrains.rd.ide.model.LxPngImageContent
import java.awt.Image

internal class LuxImageCacheBackendInternalStatCollectorUpdateSeenClosure(
  private val img: Image,
  private val imageContent: LxImageContent
) : (LuxImageCache.BackendInternalStatCollector.ImageKey) -> LuxImageCache.BackendInternalStatCollector.ImageData {
  override fun invoke(it: LuxImageCache.BackendInternalStatCollector.ImageKey): LuxImageCache.BackendInternalStatCollector.ImageData {
    return LuxImageCache.BackendInternalStatCollector.ImageData(
      img.toString(),
      (imageContent as LxPngImageContent).bytes.size,
      0,
      0,
      0
    )
  }
}
