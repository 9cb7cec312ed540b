// Stand-in for the IDE platform: remembers recently opened projects and where the last one was created.
package com.intellij.ide;

public class RecentProjectsManager {
  private static final RecentProjectsManager INSTANCE = new RecentProjectsManager();
  private volatile String myLastProjectCreationLocation;

  public static RecentProjectsManager getInstance() {
    return INSTANCE;
  }

  public String getLastProjectCreationLocation() {
    return myLastProjectCreationLocation;
  }

  public void setLastProjectCreationLocation(String path) {
    myLastProjectCreationLocation = path;
  }
}
