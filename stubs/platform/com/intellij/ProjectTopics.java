// Stand-in for the IDE platform: the project-level message bus topics.
package com.intellij;

import com.intellij.openapi.roots.ModuleRootListener;
import com.intellij.util.messages.Topic;

public final class ProjectTopics {
  private ProjectTopics() {
  }

  public static final Topic<ModuleRootListener> PROJECT_ROOTS = Topic.create("project root changes", ModuleRootListener.class);
}
