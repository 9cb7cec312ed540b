package com.jetbrains.rd.platform.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Could be used for handling cases when some classes without Disposable contract want to subscribe on message bus with lifetime
 */
fun <T : Any> MessageBus.subscribe(lifetime: Lifetime, topic: Topic<T>, handler: T) {
  // Ties the bus connection to the lifetime: disposing d when the lifetime terminates disconnects
  // the handler subscribed below.
  val d = Disposer.newDisposable("MessageBus.subscribe with lifetime")
  lifetime.onTermination {
    Disposer.dispose(d)
  }
  connect(d).subscribe(topic, handler)
}
