// Stand-in for the IDE platform: a virtual file used after it became invalid (e.g. deleted).
package com.intellij.openapi.vfs;

public class InvalidVirtualFileAccessException extends RuntimeException {
  public InvalidVirtualFileAccessException(VirtualFile file) {
    super("Accessing invalid virtual file: " + file.getUrl());
  }

  public InvalidVirtualFileAccessException(String message) {
    super(message);
  }
}
