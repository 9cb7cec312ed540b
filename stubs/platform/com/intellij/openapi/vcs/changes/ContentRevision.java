// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.changes;

import com.intellij.openapi.vcs.FilePath;

/** One side of a change: the file and its content then. */
public interface ContentRevision {
  FilePath getFile();
  String getContent() throws Exception;
}
