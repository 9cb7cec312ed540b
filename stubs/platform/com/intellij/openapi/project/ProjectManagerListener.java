// Stand-in for the IDE platform: told when projects open and close.
package com.intellij.openapi.project;

import com.intellij.util.messages.Topic;

public interface ProjectManagerListener {
  Topic<ProjectManagerListener> TOPIC = new Topic<>("Project open and close events", ProjectManagerListener.class);

  default void projectOpened(Project project) {}

  default void projectClosing(Project project) {}

  default void projectClosed(Project project) {}

  default void projectClosingBeforeSave(Project project) {}
}
