// Stand-in for the IDE platform.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ModuleRootManager {
  public static ModuleRootManager getInstance(Module module) {
    return new ModuleRootManager() { };
  }

  public VirtualFile[] getContentRoots() { return VirtualFile.EMPTY_ARRAY; }

  /** A changeable copy of the module's roots; commit() makes the changes. */
  public ModifiableRootModel getModifiableModel() { return new ModifiableRootModel(); }
}
