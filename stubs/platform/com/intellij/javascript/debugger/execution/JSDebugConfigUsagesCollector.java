// Stand-in for the IDE platform: names a debug configuration for usage statistics.
package com.intellij.javascript.debugger.execution;

import com.intellij.openapi.project.Project;

public final class JSDebugConfigUsagesCollector {
  private JSDebugConfigUsagesCollector() {
  }

  /** "remote" when the URL is mapped to local files, else "local". */
  public static String getStatisticsKey(Project project, JavaScriptDebugConfiguration configuration) {
    return configuration.getMappings().isEmpty() ? "local" : "remote";
  }
}
