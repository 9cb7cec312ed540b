// Stand-in for the IDE platform: a subscription to the message bus that ends when disconnected or disposed.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBusConnection extends Disposable {
  <L> void subscribe(Topic<L> topic, L handler);

  void disconnect();
}
