// Stand-in for the IDE platform: path helpers without the rest of the platform.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtilRt {
  private FileUtilRt() {
  }

  public static String toSystemDependentName(String path) {
    return path == null ? null : path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public static String toSystemIndependentName(String path) {
    return path == null ? null : path.replace('\\', '/');
  }
}
