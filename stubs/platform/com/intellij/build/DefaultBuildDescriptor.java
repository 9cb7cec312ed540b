// Stand-in for the IDE platform: a build's id, title, folder and start time, as given.
package com.intellij.build;

public class DefaultBuildDescriptor implements BuildDescriptor {
  private final Object myId;
  private final String myTitle;
  private final String myWorkingDir;
  private final long myStartTime;

  public DefaultBuildDescriptor(Object id, String title, String workingDir, long startTime) {
    myId = id;
    myTitle = title;
    myWorkingDir = workingDir;
    myStartTime = startTime;
  }

  @Override public Object getId() { return myId; }

  @Override public String getTitle() { return myTitle; }

  @Override public String getWorkingDir() { return myWorkingDir; }

  @Override public long getStartTime() { return myStartTime; }
}
