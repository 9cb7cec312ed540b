// Stand-in for the IDE platform: the JavaScript libraries of a project (none are set up here).
package com.intellij.lang.javascript.library;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class JSLibraryManager {
  /** A library: a name and its files. */
  public interface Library {
    String getName();
  }

  public static JSLibraryManager getInstance(Project project) {
    return new JSLibraryManager();
  }

  /** The library the file belongs to, or null. */
  public Library findLibrary(VirtualFile file) {
    return null;
  }
}
