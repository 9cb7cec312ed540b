// Stand-in for the IDE platform: a handler of files the built-in web server is asked for; true when it answered the request.
package org.jetbrains.builtInWebServer

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import io.netty.channel.Channel
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaders

abstract class WebServerFileHandler {
  abstract fun process(pathInfo: PathInfo, canonicalPath: CharSequence, project: Project, request: FullHttpRequest, channel: Channel,
                       projectNameIfNotCustomHost: String?, extraHeaders: HttpHeaders): Boolean

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<WebServerFileHandler> = ExtensionPointName.create("com.intellij.webServerFileHandler")
  }
}
