// Stand-in for the IDE platform: receives the reply to one protocol request.
package org.jetbrains.rpc

interface RequestCallback<SUCCESS> {
  fun onSuccess(response: SUCCESS?, resultReader: Any?)

  fun onError(error: Throwable)

  fun onError(error: String) {
    onError(MessageError(error))
  }
}

class MessageError(message: String) : RuntimeException(message)
