/*
 * Intercepts requests for .js files while at least one JavaScript debug session is active and
 * finds the source map that the script references. The map is loaded only when it is served by the
 * built-in web server and lies under this project's path. Each eligible debug process then decodes
 * and registers the map, and the script is sent once all resulting promises settle.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.openapi.project.Project
import com.intellij.util.SmartList
import com.intellij.util.Urls
import com.intellij.util.io.getHost
import com.intellij.util.io.getUriScheme
import com.intellij.util.io.readChars
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JsFileUtil
import com.jetbrains.javascript.debugger.LOG
import io.netty.channel.Channel
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaders
import org.jetbrains.builtInWebServer.PathInfo
import org.jetbrains.builtInWebServer.WebServerFileHandler
import org.jetbrains.builtInWebServer.WebServerPathToFileManager
import org.jetbrains.builtInWebServer.getRequestPath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.io.FileResponses

internal class SourceMapDetectorFileHandler : WebServerFileHandler() {
  override fun process(pathInfo: PathInfo, canonicalPath: CharSequence, project: Project, request: FullHttpRequest,
                       channel: Channel, projectNameIfNotCustomHost: String?, extraHeaders: HttpHeaders): Boolean {
    // Only requests that resolve to a real file are handled; returning false declines the request.
    val file = pathInfo.ioFile ?: return false

    if (file.fileName.toString().endsWith(".js", ignoreCase = true)) {
      val debugProcesses = XDebuggerManager.getInstance(project).getDebugProcesses(JavaScriptDebugProcess::class.java)
      if (debugProcesses.isEmpty()) {
        return false
      }

      // A script with no source map reference, or a request with no host, is left to other
      // handlers.
      val sourceMapUrl = getSourceMapUrl(file) ?: return false
      val host = getHost(request) ?: return false
      val scriptUrl = Urls.newUrl(getUriScheme(channel), host, getRequestPath(canonicalPath, projectNameIfNotCustomHost))
      // The map URL may be relative, so it is resolved against the script's own URL.
      val parsedUrl = canonicalizeUrl(sourceMapUrl, scriptUrl)
      if (!JsFileUtil.isOnBuiltInWebServer(parsedUrl)) {
        return false
      }

      var path = parsedUrl.path
      // With a custom host the path has no project prefix, so only the leading slash is cut.
      if (projectNameIfNotCustomHost == null) {
        // skip leading slash
        path = path.substring(1)
      }
      else {
        // A project-prefixed path must look like "/name/..."; for name "app", "/app/x.js.map"
        // passes and yields "x.js.map" after the cut below.
        if (path.length <= projectNameIfNotCustomHost.length + 1
            || !path.startsWith(projectNameIfNotCustomHost, 1)
            || path[projectNameIfNotCustomHost.length + 1] != '/') {
          if (LOG.isDebugEnabled) {
            LOG.debug("SourceMap $parsedUrl doesn't belong to current project $projectNameIfNotCustomHost")
          }
          return false
        }

        path = path.substring(projectNameIfNotCustomHost.length + 2)
      }

      val sourceMapFile = WebServerPathToFileManager.getInstance(project).getPathInfo(path)?.ioFile ?: return false
      val sourceMapData = sourceMapFile.readChars()
      val promises = SmartList<Promise<*>>()
      for (debugProcess in debugProcesses) {
        // Skipping processes that already hold a map for this script avoids decoding the same map
        // twice.
        if (debugProcess.isFilesOnlyInLocalFileSystem || debugProcess.preloadedSourceMaps.containsScript(scriptUrl)) {
          continue
        }

        val sourceMap = debugProcess.decodeSourceMap(sourceMapData, scriptUrl, true) ?: continue
        // A false result means the map is already registered, so sourceMapFound is not repeated
        // for it.
        if (!debugProcess.preloadedSourceMaps.add(parsedUrl, sourceMap, scriptUrl)) {
          continue
        }

        // sourceMapFound gets the shared list, and the response waits on everything it adds there.
        debugProcess.sourceMapFound(debugProcess.mainVm!!, sourceMap, null, scriptUrl, promises)
      }
      // The file is sent whether the promises succeed or fail; returning true marks the request as
      // handled here.
      Promises.all(promises).processed { FileResponses.sendFile(request, channel, file, extraHeaders) }
      return true
    }
    return false
  }
}
