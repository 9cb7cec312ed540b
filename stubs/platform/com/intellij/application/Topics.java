// Stand-in for the IDE platform.
package com.intellij.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;

public final class Topics {
  private Topics() { }

  /** Subscribes on the application bus until parent is disposed. */
  public static <L> void subscribe(Topic<L> topic, Disposable parent, L handler) {
    ApplicationManager.getApplication().getMessageBus().connect(parent).subscribe(topic, handler);
  }
}
