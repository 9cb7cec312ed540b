// Stand-in for the IDE platform: the file indexes; only their invalidation is modelled.
package com.intellij.util.indexing;

public class FileBasedIndex {
  private static final FileBasedIndex ourInstance = new FileBasedIndex();
  private volatile boolean myCachesInvalidated;

  public static FileBasedIndex getInstance() {
    return ourInstance;
  }

  /** Marks the indexes to be rebuilt on the next start. */
  public void invalidateCaches() {
    myCachesInvalidated = true;
  }
}
