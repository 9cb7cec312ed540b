// Stand-in for the IDE platform: one side of a file comparison.
package com.intellij.diff.contents;

import com.intellij.openapi.vfs.VirtualFile;

public interface DiffContent {
  /** The file shown, if the content comes from one. */
  VirtualFile getFile();
}
