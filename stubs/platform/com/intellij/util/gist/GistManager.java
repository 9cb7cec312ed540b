// Stand-in for the IDE platform: data computed per file and cached; only invalidation is modelled.
package com.intellij.util.gist;

public class GistManager {
  private static final GistManager ourInstance = new GistManager();
  private volatile int myInvalidations;

  public static GistManager getInstance() {
    return ourInstance;
  }

  public void invalidateData() {
    myInvalidations++;
  }
}
