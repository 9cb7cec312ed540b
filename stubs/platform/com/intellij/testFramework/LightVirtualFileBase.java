// Stand-in for the IDE platform.
package com.intellij.testFramework;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import com.intellij.util.LocalTimeCounter;

/** A file that lives only in memory, on no real file system. */
public abstract class LightVirtualFileBase extends VirtualFile {
  private final String myName;
  private long myModificationStamp = LocalTimeCounter.currentTime();
  private long myTimeStamp = System.currentTimeMillis();

  protected LightVirtualFileBase(String name) {
    myName = name;
  }

  @Override public String getName() { return myName; }
  /**
   * Gives null in this stub, whereas the platform's in-memory files report the shared light file
   * system.
   */
  @Override public VirtualFileSystem getFileSystem() { return null; }
  @Override public String getPath() { return "/" + myName; }
  @Override public boolean isWritable() { return true; }
  @Override public boolean isDirectory() { return false; }
  @Override public boolean isValid() { return true; }
  @Override public VirtualFile getParent() { return null; }
  @Override public VirtualFile[] getChildren() { return EMPTY_ARRAY; }
  @Override public long getTimeStamp() { return myTimeStamp; }
  @Override public long getModificationStamp() { return myModificationStamp; }
  @Override public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) { if (postRunnable != null) postRunnable.run(); }

  protected void touch(long newModificationStamp) {
    myModificationStamp = newModificationStamp >= 0 ? newModificationStamp : LocalTimeCounter.currentTime();
    myTimeStamp = System.currentTimeMillis();
  }
}
