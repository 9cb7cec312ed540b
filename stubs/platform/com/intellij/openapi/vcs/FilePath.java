// Stand-in for the IDE platform.
package com.intellij.openapi.vcs;

import com.intellij.openapi.vfs.VirtualFile;

/** A path under version control, which may not exist (e.g. deleted). */
public interface FilePath {
  String getPath();
  String getName();
  boolean isDirectory();
  String getPresentableUrl();
  VirtualFile getVirtualFile();
  java.io.File getIOFile();
}
