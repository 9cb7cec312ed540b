// Stand-in for the IDE platform: an open project: a folder with its own services and message bus.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Project extends ComponentManager, UserDataHolder {
  String DIRECTORY_STORE_FOLDER = ".idea";

  String getName();

  String getBasePath();

  VirtualFile getBaseDir();

  String getLocationHash();

  boolean isOpen();

  boolean isInitialized();

  boolean isDefault();

  /** Writes the project's settings (kept in memory here). */
  default void save() {
  }

  /** A condition that holds once the project is disposed. */
  default com.intellij.openapi.util.Condition<?> getDisposed() { return o -> isDisposed(); }
}
