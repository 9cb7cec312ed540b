// Stand-in for the IDE platform: a build as a whole.
package com.intellij.build;

public interface BuildDescriptor {
  Object getId();

  String getTitle();

  String getWorkingDir();

  long getStartTime();
}
