// Stand-in for the IDE platform: makes the absolute URL of a source named in a source map.
@file:JvmName("SourceMapUrls")
package org.jetbrains.debugger.sourcemap

import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.Urls
import java.io.File

/** Resolves the source URL against the map's URL; with trimFileScheme, "file:" URLs become local paths. */
fun canonicalizeUrl(url: String, baseUrl: Url, trimFileScheme: Boolean, baseUrlIsFile: Boolean = true): Url {
  if (trimFileScheme && url.startsWith("file:")) {
    return Urls.newLocalFileUrl(url.removePrefix("file:").replaceFirst(Regex("^//(localhost)?"), ""))
  }
  return doCanonicalize(url, baseUrl, baseUrlIsFile, true)
}

/**
 * An absolute URL is kept; a path starting with "/" keeps the base's scheme and authority (or is a local file path);
 * a relative path is resolved against the base's folder (or the base itself when it is a folder), "." and ".." folded.
 */
fun doCanonicalize(url: String, baseUrl: Url, baseUrlIsFile: Boolean, asLocalFileIfAbsoluteAndExists: Boolean): Url {
  if (url.contains("://")) {
    return Urls.parseEncoded(url) ?: Urls.newFromIdea(url)
  }
  if (url.startsWith("/")) {
    if (baseUrl.isInLocalFileSystem || (asLocalFileIfAbsoluteAndExists && File(url).exists())) {
      return Urls.newLocalFileUrl(url)
    }
    return UrlImpl(baseUrl.scheme, baseUrl.authority, normalize(url), null)
  }
  val basePath = baseUrl.path
  val dir = if (baseUrlIsFile) basePath.substring(0, basePath.lastIndexOf('/') + 1) else basePath.trimEnd('/') + "/"
  val path = normalize(dir + url)
  return if (baseUrl.isInLocalFileSystem) Urls.newLocalFileUrl(path) else UrlImpl(baseUrl.scheme, baseUrl.authority, path, null)
}

private fun normalize(path: String): String {
  val parts = ArrayList<String>()
  for (part in path.split('/')) {
    when (part) {
      "", "." -> {}
      ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
      else -> parts.add(part)
    }
  }
  return parts.joinToString("/", prefix = "/")
}
