// Stand-in for the IDE platform: where a hyperlink in an editor or console leads.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;

public interface HyperlinkInfo {
  void navigate(Project project);
}
