/*
 * Converts `CachedImageIcon` instances to and from `ImageIconModel` so they can travel over the
 * protocol. `createModel` interns one wrapper per icon in the registry and fills it with the image
 * bytes of each variant, read through the icon's URL. `createIcon` goes the other way: it looks
 * the path up locally, returns any non-cached icon as it is, and otherwise builds a
 * protocol-backed `CachedImageIcon` keyed by the wrapper identity before applying the model's
 * scale. The scale is kept outside the interned wrapper, so one wrapper serves every scale of the
 * same icon.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.IconLoader
import com.intellij.ui.icons.CachedImageIcon
import com.intellij.ui.icons.createImageDescriptorList
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.util.io.URLUtil
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IconSource
import com.jetbrains.rd.ide.model.ImageIconInternWrapper
import com.jetbrains.rd.ide.model.ImageIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.io.IOException
import java.net.URL
import javax.swing.Icon

private val logger = Logger.getInstance(ImageIconConverter::class.java)

class ImageIconConverter : ProtocolIconConverter<CachedImageIcon, ImageIconModel> {
    override fun createIcon(model: ImageIconModel, registry: ProtocolIconRegistry): Icon {
      val path = model.wrapper.path
      // When nothing is found, `icon` is null and the protocol-backed icon below is built with a
      // null original loader.
      val icon = IconLoader.findIcon(path, AllIcons::class.java, false, false)
      // icons that are not CachedImageIcon are used as they are; otherwise a protocol-backed CachedImageIcon is built
      if (icon != null && icon !is CachedImageIcon) {
        return icon
      }
      // The cache key is the wrapper identity, so models that share one interned wrapper look up
      // the same cache entry.
      var result : Icon = registry.cacheIcon(model.wrapper.identity) {
        CachedImageIcon(ProtocolImageDataLoader(model, icon?.originalLoader))
      }
      val initialScale = model.initialScale
      // The scale is applied only when the cached result is a `CachedImageIcon`; for example, an
      // initial scale of 2f yields a scaled copy, while any other icon type is returned unscaled.
      if (initialScale != null) {
        result = (result as? CachedImageIcon)?.scale(initialScale) ?: result
      }
      return result
    }

    override fun createModel(icon: CachedImageIcon, registry: ProtocolIconRegistry): IconModel? {
      val internIcon = registry.cacheModel(icon) { identity -> // identity is to be used as ImageIconInternWrapper.identity
        var originalPath = icon.expUIPath ?: icon.originalPath
        val url = icon.url
        if (logger.isTraceEnabled) logger.trace("originalPath=$originalPath, icon.url.path=${url?.path}")
        val localPath = originalPath ?: url?.path

        // For a jar URL only the entry path inside the jar is kept; any other path is used
        // unchanged.
        val path = localPath?.let { URLUtil.splitJarUrl(it)?.second ?: it }
        // For example, "icons/run.svg" gives the name "run"; with no path at all, the placeholder
        // name is used and the extension becomes "png".
        val name = path?.let{ FileUtilRt.getNameWithoutExtension(it) } ?: "protocol_icon_no_path"
        // a path without an extension is treated as svg
        val ext = (path?.let{ FileUtilRt.getExtension(it) } ?: "png").let {
          when (it) {
            "" -> "svg"
            else -> it
          }
        }

        if (logger.isTraceEnabled) logger.trace("path=$path, name=$name, ext=$ext")
        if (originalPath == null) logger.warn("originalPath is null, using $name.$ext as a fallback")
        val sources = url?.let { iconUrl ->
          val urlPath = iconUrl.path

          // Splits the URL path at its last dot, so "/x/run.svg" gives ("svg", "/x/run").
          val (origExt, origName) = urlPath.run {
            substringAfterLast(".") to substringBeforeLast(".")
          }
          if (path != null && origName != null && origExt != null) {
            // pairs of (path to read the bytes from, source id sent over the protocol)
            createImageDescriptorList(path, true, true, 1f).map {
              Pair(it.pathTransform(origName, origExt) as String, it.pathTransform(name, ext) as String)
            }
              .distinct()
              .mapNotNull {
                val newUrlToReadData =
                  URL(iconUrl.protocol, iconUrl.host, iconUrl.port, it.first)
                try {
                  IconSource(it.second, newUrlToReadData.readBytes())
                } catch (ex: IOException) {
                  // A variant that cannot be read is dropped, so `sources` holds only the readable
                  // variants.
                  return@mapNotNull null
                }

              }
          } else {
            emptyList()
          }
        } ?: emptyList()
        // The model is still built when no bytes were read, just with an empty source list.
        if (sources.isEmpty()) logger.error("Failed to read icon:'$path'")
        ImageIconModel(
          ImageIconInternWrapper(identity, path ?: "$name.$ext", icon.imageFlags, sources),
          initialScale = null
        )
      }
      // Any other model type returned by the cache is passed through unchanged.
      if (internIcon !is ImageIconModel) return internIcon
      // Without an object scale, the interned model with a null scale is returned as it is.
      val objScale = icon.objScale ?: return internIcon
      // the interned wrapper is reused, the icon's current scale goes into a new model instance
      return ImageIconModel(internIcon.wrapper, objScale.toFloat())
    }
}
