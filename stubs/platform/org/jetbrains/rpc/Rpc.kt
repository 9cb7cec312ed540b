// Stand-in for the IDE platform: shared helpers of protocol connections.
package org.jetbrains.rpc

import com.intellij.openapi.diagnostic.Logger
import io.netty.buffer.ByteBuf
import org.jetbrains.jsonProtocol.Request

val LOG: Logger = Logger.getInstance(CommandSenderBase::class.java)

const val CONNECTION_CLOSED_MESSAGE = "Connection closed"

fun reject(callback: RequestCallback<*>) {
  callback.onError(CONNECTION_CLOSED_MESSAGE)
}

fun requestToByteBuf(message: Request<*>): ByteBuf = message.buffer
