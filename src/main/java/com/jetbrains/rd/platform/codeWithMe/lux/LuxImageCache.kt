package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxImageContent
import java.awt.Image

/** Images sent to clients, by id. */
class LuxImageCache {
  /** Counts, per image, how often the backend met it while painting and how often it had to send it. */
  class BackendInternalStatCollector {
    data class ImageKey(val id: Int)

    data class ImageData(val description: String, val size: Int, var seen: Int, var sent: Int, var cacheHits: Int)

    private val images = HashMap<ImageKey, ImageData>()

    /** Records that image [id] was painted; the first time, its description and encoded size are kept. */
    @Synchronized
    fun updateSeen(id: Int, img: Image, imageContent: LxImageContent): ImageData {
      val key = ImageKey(id)
      val data = images.getOrPut(key) { LuxImageCacheBackendInternalStatCollectorUpdateSeenClosure(img, imageContent).invoke(key) }
      data.seen++
      return data
    }

    @Synchronized
    fun get(id: Int): ImageData? = images[ImageKey(id)]
  }
}
