// Stand-in for the IDE platform: told when a project's roots change.
package com.intellij.openapi.roots;

public interface ModuleRootListener {
  default void beforeRootsChange(ModuleRootEvent event) {
  }

  default void rootsChanged(ModuleRootEvent event) {
  }
}
