// Stand-in for the IDE platform: finds files by name; here by walking the project's folder.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FilenameIndex {
  private FilenameIndex() {
  }

  /** The files of the name under the project's folder that the scope holds. */
  public static Collection<VirtualFile> getVirtualFilesByName(Project project, String name, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    VirtualFile baseDir = project.getBaseDir();
    if (baseDir != null) collect(baseDir, name, scope, result);
    return result;
  }

  private static void collect(VirtualFile dir, String name, GlobalSearchScope scope, List<VirtualFile> result) {
    VirtualFile[] children = dir.getChildren();
    if (children == null) return;
    for (VirtualFile child : children) {
      if (child.isDirectory()) {
        collect(child, name, scope, result);
      }
      else if (child.getName().equals(name) && scope.contains(child)) {
        result.add(child);
      }
    }
  }
}
