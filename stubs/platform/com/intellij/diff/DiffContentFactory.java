// Stand-in for the IDE platform: makes the sides of a file comparison.
package com.intellij.diff;

import com.intellij.diff.contents.DiffContent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class DiffContentFactory {
  private static final DiffContentFactory INSTANCE = new DiffContentFactory() { };

  public static DiffContentFactory getInstance() { return INSTANCE; }

  public DiffContent create(Project project, VirtualFile file) {
    return () -> file;
  }
}
