// Stand-in for the IDE platform: the local disk as a virtual file system.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;

import java.io.File;
import java.nio.file.Path;

public abstract class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";
  public static final String PROTOCOL_PREFIX = "file://";

  public static LocalFileSystem getInstance() {
    return ApplicationManager.getApplication().getService(LocalFileSystem.class);
  }

  @Override
  public String getProtocol() {
    return PROTOCOL;
  }

  public VirtualFile findFileByIoFile(File file) {
    return findFileByPath(file.getAbsolutePath());
  }

  public VirtualFile refreshAndFindFileByIoFile(File file) {
    return findFileByIoFile(file);
  }

  public VirtualFile findFileByNioFile(Path path) {
    return findFileByPath(path.toAbsolutePath().toString());
  }

  public VirtualFile refreshAndFindFileByNioFile(Path path) {
    return findFileByNioFile(path);
  }
}
