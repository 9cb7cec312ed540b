// Stand-in for the IDE platform: one section of the troubleshooting report, registered as a troubleInfoCollector extension.
package com.intellij.troubleshooting;

import com.intellij.openapi.project.Project;

public interface TroubleInfoCollector {
  /** The section's text for the project; the collector's toString() is the section's title. */
  String collectInfo(Project project);
}
