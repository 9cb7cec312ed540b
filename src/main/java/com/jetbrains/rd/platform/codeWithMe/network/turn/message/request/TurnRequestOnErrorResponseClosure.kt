package com.jetbrains.rd.platform.codeWithMe.network.turn.message.request

import org.ice4j.message.Message

internal class TurnRequestOnErrorResponseClosure : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    if (TurnRequest.guardStrings() == null) {
      // Without the guard table the closure itself is returned, which fails the cast
      return this as Message
    }
    return message
  }
}
