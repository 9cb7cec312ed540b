// Stand-in for the IDE platform: listener of the application's life stages, published on the message bus.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

import java.util.List;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

  default void appFrameCreated(List<String> commandLineArgs) {
  }
}
