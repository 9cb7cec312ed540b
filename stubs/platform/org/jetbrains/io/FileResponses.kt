// Stand-in for the IDE platform: answers an HTTP request with a file's bytes.
package org.jetbrains.io

import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaders
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.Path

object FileResponses {
  /** Sends the file with its content type and the extra headers; closes the connection unless kept alive. */
  @JvmStatic
  fun sendFile(request: HttpRequest, channel: Channel, file: Path, extraHeaders: HttpHeaders? = null) {
    val bytes = Files.readAllBytes(file)
    val response = DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes))
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, URLConnection.guessContentTypeFromName(file.fileName.toString()) ?: "application/octet-stream")
    HttpUtil.setContentLength(response, bytes.size.toLong())
    extraHeaders?.let { response.headers().add(it) }
    val keepAlive = HttpUtil.isKeepAlive(request)
    HttpUtil.setKeepAlive(response, keepAlive)
    val future = channel.writeAndFlush(response)
    if (!keepAlive) {
      future.addListener(ChannelFutureListener.CLOSE)
    }
  }
}
