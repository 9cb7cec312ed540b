// Stand-in for the IDE platform: an outgoing protocol message whose reply gives RESULT.
package org.jetbrains.jsonProtocol

import io.netty.buffer.ByteBuf

interface Request<RESULT> {
  val methodName: String

  /** The encoded message, complete once finalize has been called. */
  val buffer: ByteBuf

  fun finalize(id: Int)
}
