// Stand-in for the IDE platform: listener of UI freezes (the event thread not answering).
package com.intellij.diagnostic;

import com.intellij.util.messages.Topic;

import java.nio.file.Path;

public interface IdePerformanceListener {
  Topic<IdePerformanceListener> TOPIC = new Topic<>(IdePerformanceListener.class);

  default void uiFreezeStarted(Path reportDir) {
  }

  default void uiFreezeFinished(long durationMs, Path reportDir) {
  }
}
