// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.changes;

/** A change of one file: its revision before and after (either may be missing). */
public class Change {
  private final ContentRevision myBefore;
  private final ContentRevision myAfter;

  public Change(ContentRevision before, ContentRevision after) {
    myBefore = before;
    myAfter = after;
  }

  public ContentRevision getBeforeRevision() { return myBefore; }
  public ContentRevision getAfterRevision() { return myAfter; }
  public com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return myAfter == null ? null : myAfter.getFile().getVirtualFile(); }
}
