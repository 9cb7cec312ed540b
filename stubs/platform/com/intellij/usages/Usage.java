// Stand-in for the IDE platform: one found usage.
package com.intellij.usages;

import com.intellij.openapi.vfs.VirtualFile;

public interface Usage {
  /** The file the usage is in, or null when it is not in a file. */
  default VirtualFile getFile() { return null; }
}
