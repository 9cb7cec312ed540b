/*
 * Preloads source maps from the directories among the mapped local files into the debug process's
 * PreloadedSourceMapList. Each directory is scanned together with its immediate subdirectories.
 * Each .map file is decoded and registered against its script. The .js files, and any .map file
 * that does not decode, are then checked for an inline data-URI map.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.google.common.collect.BiMap
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.isNullOrEmpty
import com.intellij.util.io.URLUtil
import com.intellij.util.io.isDirectory
import com.intellij.util.io.isFile
import com.intellij.util.io.readChars
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.LOG
import org.jetbrains.debugger.sourcemap.SourceMap
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

internal class SourceMapCollector(private val debugProcess: JavaScriptDebugProcess<*>) {
  private var list: PreloadedSourceMapList?

  init {
    list = debugProcess.preloadedSourceMaps
  }

  fun collect(mappings: BiMap<String, VirtualFile>): PreloadedSourceMapList? {
    for (file in mappings.values) {
      var ioDir = Paths.get(file.path)
      if (ioDir.isDirectory()) {
        // The inverse BiMap gives the URL this directory was mapped from; the !! holds because the
        // file came from the same map's values.
        val url = mappings.inverse()[file]!!
        resolveSourcemaps(ioDir, url)
      }
    }
    return list
  }

  private fun resolveSourcemaps(dir: Path, url: String) {
    resolveSourcemapsInDir(dir, url)
    try {
      Files.newDirectoryStream(dir) { it.isDirectory() }.use { directoryStream ->
        val iterator = directoryStream.iterator()
        if (!iterator.hasNext()) {
          return
        }

        do {
          val childDir = iterator.next()
          resolveSourcemapsInDir(childDir, url + '/' + childDir.fileName)
        } while (iterator.hasNext())
      }
    }
    catch (ignored: IOException) {
    }
  }

  private fun resolveSourcemapsInDir(dir: Path, url: String) {
    // do not parse source maps if file system root
    if (dir.isAbsolute && dir.parent == null) {
      LOG.warn("Source maps are searched in FS root: ${dir.toString()}")
      return
    }

    var scripts: MutableList<Path>? = null
    var baseUrl: Url? = null

    try {
      Files.newDirectoryStream(dir) { file -> file.isFile() && (file.fileName.toString().let { name -> name.endsWith(".js") || name.endsWith(".map") }) }
    } catch (ignored: IOException) {
      null
    }?.use { directoryStream ->
      val iterator = directoryStream.iterator()
      if (!iterator.hasNext()) {
        return
      }

      baseUrl = Urls.newFromIdea(url)
      // Map contents are decoded against the directory's local file URL, while the keys stored in
      // the list are built on the remote baseUrl.
      val baseLocalFsUrl = Urls.newLocalFileUrl(dir.toAbsolutePath().toString())
      scripts = SmartList<Path>()
      do {
        val file = iterator.next()
        val fileName = file.fileName.toString()
        if (fileName.endsWith(".map")) {
          try {
            val sequence = file.readChars()
            val map = debugProcess.decodeSourceMap(sequence, baseLocalFsUrl, false)
            if (map != null) {
              // The script is the map's outFile, or otherwise the file name without ".map"; for
              // example, app.js.map gives baseUrl/app.js.
              val scriptUrl = baseUrl!!.createUrl(map.outFile ?: fileName.substring(0, fileName.length - ".map".length))
              val list = list!!
              if (!list.add(baseUrl!!.createUrl(fileName), map, scriptUrl)) {
                LOG.warn("map for $scriptUrl is already preloaded")
              }
            }
            else {
              scripts!!.add(file)
            }
          }
          catch (e: Exception) {
            LOG.error(e)
          }
        }
        else {
          scripts!!.add(file)
        }
      } while (iterator.hasNext())
    }

    // Scripts are processed after the stream closes. When no .js or .map file was found, scripts
    // and baseUrl are still null.
    if (!scripts.isNullOrEmpty()) {
      for (script in scripts!!) {
        try {
          processScript(baseUrl!!, script)
        }
        catch (e: IOException) {
          LOG.error(e)
        }
      }
    }
  }

  private fun processScript(baseUrl: Url, file: Path) {
    val sourceMapUrl = getSourceMapUrl(file)
    if (sourceMapUrl != null && URLUtil.isDataUri(sourceMapUrl)) {
      val scriptUrl = baseUrl.createUrl(file.fileName.toString())
      val data = loadFromDataUri(sourceMapUrl, scriptUrl, debugProcess.session) ?: return
      val map = debugProcess.decodeSourceMap(data, baseUrl, false, null)
      if (map != null) {
        // For an inline map, the script URL also serves as the map key.
        list!!.add(scriptUrl, map, scriptUrl)
      }
    }
  }
}
