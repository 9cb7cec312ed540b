// Stand-in for the IDE platform: what an HTTP request tells of where it was sent: its host and scheme.
@file:JvmName("NettyRequests")
package com.intellij.util.io

import io.netty.channel.Channel
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.ssl.SslHandler

/** The host (with port) the request was sent to, from its Host header. */
fun getHost(request: HttpRequest): String? = request.headers().get(HttpHeaderNames.HOST)

/** "https" on a TLS channel, else "http". */
fun getUriScheme(channel: Channel): String = if (channel.pipeline().get(SslHandler::class.java) != null) "https" else "http"
