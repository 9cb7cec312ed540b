// Stand-in for the IDE platform: a set of files to search in.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class GlobalSearchScope extends SearchScope {
  public abstract boolean contains(VirtualFile file);
}
