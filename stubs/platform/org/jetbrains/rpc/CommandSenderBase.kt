// Stand-in for the IDE platform: sends requests and hands back promises of their results.
package org.jetbrains.rpc

import org.jetbrains.concurrency.Promise
import org.jetbrains.jsonProtocol.Request

abstract class CommandSenderBase<SUCCESS> {
  protected abstract fun <RESULT> doSend(message: Request<RESULT>, callback: RequestPromise<SUCCESS, RESULT>)

  fun <RESULT> send(message: Request<RESULT>): Promise<RESULT> {
    val callback = RequestPromise<SUCCESS, RESULT>(message.methodName)
    doSend(message, callback)
    return callback
  }
}
