/*
 * Finds and decodes the source map for a debugged JavaScript script, either from local files and
 * asar archives or from http(s) and data URIs. The local path reads only the last non-empty line
 * of a script through a backward block scan and matches the sourceMappingURL comment in it. If
 * there is no comment, it falls back to a sibling ".map" file. A reference is handled as a data
 * URI, an absolute path, or a path relative to the script's directory. Every successful load ends
 * in debugProcess.decodeSourceMap.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.javascript.debugger.findByRelativePath
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.CharsetToolkit
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.PathUtilRt
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.AsarFileSystem
import com.intellij.util.io.FileItem
import com.intellij.util.io.readChars
import com.intellij.util.io.readCharSequence
import com.intellij.util.io.URLUtil
import com.intellij.util.net.HttpConfigurable
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import io.netty.util.CharsetUtil
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.channels.SeekableByteChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Base64
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.apache.http.client.fluent.Request
import org.jetbrains.builtInWebServer.TOKEN_HEADER_NAME
import org.jetbrains.builtInWebServer.acquireToken
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.doCanonicalize
import org.jetbrains.ide.BuiltInServerManager
import org.jetbrains.rpc.LOG

/**
 * Taking ASAR.length - 1 keeps the archive path without its slash: "/app/x.asar/lib/a.js" gives
 * archive "/app/x.asar" and entry path "lib/a.js".
 */
const val ASAR = ".asar/"

private const val REFERENCE_LINE = "//(?:@|#)[ \\t]sourceMappingURL=[ \\t]*(?:file://)?([^\\r\\n]*)\\s*(?:\\*/\\s*)?$"
/**
 * Used on whole file text, so the reference must follow a CR or LF and cannot sit on the first
 * line.
 */
private val REFERENCE_PATTERN_FILE = Pattern.compile("[${"\\"}r${"\\"}n]$REFERENCE_LINE")
/**
 * Used on a single tail line, so no preceding line break is required.
 */
private val REFERENCE_PATTERN_LINE = Pattern.compile(REFERENCE_LINE)

/**
 * Returns null when the entry is missing. Otherwise it scans only the entry's bytes inside the
 * archive, using its offset and size.
 */
fun AsarFileSystem.getSourceMapUrlFromAsar(path: String): String? {
  val fileItem = getFile(path) ?: return null

  openFileChannel().use {
    val content = tail(it, fileItem.size, fileItem.offset)
    return getSourceMapUrl(content, REFERENCE_PATTERN_LINE)
  }
}

/**
 * Internal Node.js scripts have non-absolute paths such as "fs.js", and they have no map on disk.
 */
fun Url.isInternalNodeJsScript() = !FileUtil.isAbsolutePlatformIndependent(path)

internal fun findSourceMapLocally(script: Script, debugProcess: JavaScriptDebugProcess<*>): SourceMap? {
  if (script.url.isInternalNodeJsScript()) {
    return null
  }

  val scriptPath = script.url.path

  val asarIndex = scriptPath.indexOf(ASAR)
  // Requires text before ".asar/". When the archive or the comment is not found, the code falls
  // through to the disk lookup below.
  if (asarIndex > 0) {
    val fs = debugProcess.getAsarFs(scriptPath.substring(0, asarIndex + (ASAR.length - 1)))
    if (fs != null) {
      val scriptRelativePath = scriptPath.substring(asarIndex + ASAR.length)
      fs.getSourceMapUrlFromAsar(scriptRelativePath)?.let {
        // An empty reference stops the search instead of trying a sibling ".map" file.
        if (it.isEmpty()) {
          return@findSourceMapLocally null
        }
        if (URLUtil.isDataUri(it)) {
          return loadFromDataUri(debugProcess, script, it)
        }

        if (FileUtil.isAbsolutePlatformIndependent(it)) {
          return decodeLocalSourceMap(it, script, debugProcess)
        }

        // A relative reference is looked up only inside the archive, in the script's directory. A
        // missing or non-file entry yields null.
        val dir = fs.getDir(PathUtilRt.getParentPath(scriptRelativePath))?.findChild(it) as? FileItem ?: return@findSourceMapLocally null
        return debugProcess.decodeSourceMap(fs.loadText(dir), script.url, true, script)
      }
    }
  }

  var scriptFile: Path? = regularFile(scriptPath)
  // the script path may be relative to the project
  if (scriptFile == null) {
    scriptFile = findByRelativePath(scriptPath, debugProcess.session.project)?.let { regularFile(it.path) }
  }

  val scriptPathFile = scriptFile ?: return null
  val url = getSourceMapUrl(scriptPathFile)
  // When there is no reference comment, the code tries "<script>.map" next to the script.
  if (url == null) {
    val mapFilePath = scriptPathFile.parent.resolve(scriptPathFile.fileName.toString() + ".map")
    // the map file may be up to 100 ms older than the script
    return if (Files.isRegularFile(mapFilePath) && (Files.getLastModifiedTime(mapFilePath).toMillis() + 100) >= Files.getLastModifiedTime(scriptPathFile).toMillis()) {
      debugProcess.decodeSourceMap(mapFilePath.readChars(), script.url, true, script)
    }
    else {
      null
    }
  }

  return if (url.isEmpty()) null
  else if (URLUtil.isDataUri(url)) loadFromDataUri(debugProcess, script, url)
  else scriptPathFile.parent.resolve(url).decodeSourceMap(debugProcess, script)
}

private fun decodeLocalSourceMap(url: String, script: Script, debugProcess: JavaScriptDebugProcess<*>): SourceMap? {
  return Paths.get(url).decodeSourceMap(debugProcess, script)
}

/**
 * The path is normalized for reading, but the base URL uses the path as given.
 */
private fun Path.decodeSourceMap(debugProcess: JavaScriptDebugProcess<*>, script: Script): SourceMap? {
  return if (Files.isRegularFile(this)) {
    debugProcess.decodeSourceMap(this.normalize().readChars(), Urls.newLocalFileUrl(toString()), true, script)
  }
  else {
    null
  }
}

private fun loadFromDataUri(debugProcess: JavaScriptDebugProcess<*>, script: Script, url: String): SourceMap? {
  val sourceMapData = loadFromDataUri(url, script.url, debugProcess.session) ?: return null
  return debugProcess.decodeSourceMap(sourceMapData, script.url, true, script)
}

fun regularFile(path: String): Path? {
  return Paths.get(path).let { if (Files.isRegularFile(it)) it else null }
}

/**
 * Local file URLs are read from disk. Any scheme other than http or https is logged and yields
 * null.
 */
fun findSourceMap(parsedUrl: Url, script: Script, debugProcess: JavaScriptDebugProcess<*>): SourceMap? {
  if (parsedUrl.isInLocalFileSystem) {
    return decodeLocalSourceMap(parsedUrl.path, script, debugProcess)
  }
  else if (parsedUrl.scheme != "http" && parsedUrl.scheme != "https") {
    LOG.warn("Cannot load source map from '$parsedUrl': scheme ${parsedUrl.scheme} is not supported")
    return null
  }

  return loadRemoteSourceMapData(parsedUrl)?.let { debugProcess.decodeSourceMap(it, parsedUrl, true, script) }
}

/**
 * Failures are logged and give null. The finally block logs the elapsed time on both success and
 * failure.
 */
private fun loadRemoteSourceMapData(parsedUrl: Url): CharSequence? {
  val start = System.nanoTime()
  val url = parsedUrl.toExternalForm()
  try {
    val request = Request.Get(url)
    // Requests to the IDE's built-in web server need its access token header.
    if (BuiltInServerManager.getInstance().isOnBuiltInWebServer(parsedUrl)) {
      request.addHeader(TOKEN_HEADER_NAME, acquireToken())
    }
    return request.connectTimeout(HttpConfigurable.CONNECTION_TIMEOUT).socketTimeout(HttpConfigurable.READ_TIMEOUT).execute().handleResponse(SourceMapLoaderLoadRemoteSourceMapDataClosure)
  }
  catch (e: Exception) {
    LOG.error(e)
  }
  finally {
    LOG.debug { String.format("Load %s took %d ms", url, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)) }
  }
  return null
}

fun getStringFromDataUri(dataUrl: String): String? {
  // Surrounding quotes are removed before matching. Group 3 holds the ";base64" marker and group 4
  // holds the payload.
  val m = URLUtil.DATA_URI_PATTERN.matcher(StringUtil.unquoteString(dataUrl))
  if (m.matches()) {
    try {
      val content = m.group(4)
      return if (";base64".equals(m.group(3), ignoreCase = true)) {
                String(Base64.getDecoder().decode(content))
              }
              else {
        content
      }
    }
    catch (e: IllegalArgumentException) {
      // Invalid base64 ends here and yields null, as does a string that is not a data URI.
      LOG.warn(e)
    }
  }
  return null
}

/**
 * Undecodable data is reported to the session (when present) and logged. Empty decoded data yields
 * null silently.
 */
fun loadFromDataUri(sourceMapUrl: String, baseFileUrl: Url, session: XDebugSession?): CharSequence? {
  val sourceMapData = getStringFromDataUri(sourceMapUrl)
  if (sourceMapData == null) {
    val message = "Cannot decode sourcemap data URI ${baseFileUrl}"
    session?.reportError(message)
    LOG.error(message)
    return null
  }
  return sourceMapData.takeIf { it.isNotEmpty() }
}

fun canonicalizeUrl(url: String, baseUrl: Url?): Url {
  // Any string containing "://" is treated as absolute. Otherwise it is resolved against baseUrl
  // when one is given.
  return if (baseUrl != null && !url.contains("://")) doCanonicalize(url, baseUrl, true, false) else Urls.newFromEncoded(url)
}

fun VirtualFile.loadFile(): CharSequence = readCharSequence(InputStreamReader(inputStream, charset), length.toInt())

/**
 * Local files use the cheap tail scan. Other files are read whole and use the file-wide pattern.
 * An IOException is logged and gives null.
 */
fun getSourceMapUrl(file: VirtualFile): String? {
  return try {
    if (file.isInLocalFileSystem) {
      return getSourceMapUrl(Paths.get(file.path))
    }

    getSourceMapUrl(file.loadFile(), REFERENCE_PATTERN_FILE)
  }
  catch (e: IOException) {
    LOG.error(e)
    null
  }
}

internal fun getSourceMapUrl(file: Path): String? {
  return getSourceMapUrl(tail(file), REFERENCE_PATTERN_LINE)
}

private fun getSourceMapUrl(string: CharSequence?, pattern: Pattern): String? {
  if (string == null) {
    return null
  }

  val matcher = pattern.matcher(string)
  // Only the first match counts, and group 1 is the URL text.
  return if (matcher.find()) matcher.group(1) else null
}

internal fun tail(file: Path): CharSequence? {
  Files.newByteChannel(file).use {
    return tail(it, Files.size(file).toInt())
  }
}

// reads the last non-empty line, scanning the channel backwards in blocks
private fun tail(channel: SeekableByteChannel, size: Int, offset: Int = 0): CharSequence? {
  // A block is at most 4096 bytes, and smaller inputs are read in one block. Scanning starts at
  // the last block.
  var bufferSize = minOf(4096, size)
  var result: StringBuilder? = null
  // While set, trailing CR and LF bytes are cut off through the limit, so they are never decoded.
  var skipEol = true
  var charBuffer: CharBuffer? = null
  var buffer = ByteBuffer.allocate(bufferSize)
  var position = offset + (size - bufferSize)
  var p: Int
  while (position >= offset) {
    channel.position(position.toLong())

    var count = 0
    // Reads until the block is full or the channel reports no more bytes.
    while (count < bufferSize) {
      val n = channel.read(buffer)
      if (n <= 0) {
        break
      }
      count += n
    }

    p = buffer.position() - 1
    while (p >= 0) {
      // Bytes of multibyte UTF-8 sequences are never 0x0A, so a byte cast is enough to find real
      // newlines.
      val ch = buffer.get(p).toInt().toChar()
      if (skipEol) {
        if (ch == '\n' || ch == '\r') {
          buffer.limit(p)
          p--
          continue
        }
        else {
          skipEol = false
        }
      }

      // Decodes from just after the newline up to the limit, then prepends the result to the text
      // collected from later blocks.
      if (ch == '\n') {
        buffer.position(p + 1)
        if (charBuffer == null) {
          charBuffer = CharBuffer.allocate(buffer.remaining())
        }
        decodeString(buffer, charBuffer!!)
        return result?.insert(0, charBuffer) ?: charBuffer
      }
      p--
    }

    if (result == null) {
      result = StringBuilder(2 * bufferSize)
    }

    if (charBuffer == null) {
      charBuffer = CharBuffer.allocate(bufferSize)
    }

    // No newline was found in this block, so the whole block up to its limit is decoded and
    // prepended. Clearing then resets both buffers for the next read.
    buffer.position(0)
    decodeString(buffer, charBuffer!!)
    result.insert(0, charBuffer)
    buffer.clear()
    charBuffer.clear()

    if (position == 0) {
      break
    }

    // Example: size 10,000 gives positions 5,904 and then 1,808. Since 1,808 < 4,096, the final
    // block shrinks to 1,808 bytes read from 0.
    if (position < bufferSize) {
      bufferSize = position
      buffer.limit(bufferSize)
      position = 0
    }
    else {
      position -= bufferSize
    }
  }
  return null
}

/**
 * A fresh decoder is used per call with end of input set. Malformed bytes throw
 * CharacterCodingException, and the flip leaves charBuffer ready to read.
 */
private fun decodeString(byteBuffer: ByteBuffer, charBuffer: CharBuffer) {
  val decoder = CharsetUtil.decoder(CharsetToolkit.UTF8_CHARSET)
  var result = decoder.decode(byteBuffer, charBuffer, true)
  if (!result.isUnderflow) {
    result.throwException()
  }

  result = decoder.flush(charBuffer)
  if (!result.isUnderflow) {
    result.throwException()
  }
  charBuffer.flip()
}
