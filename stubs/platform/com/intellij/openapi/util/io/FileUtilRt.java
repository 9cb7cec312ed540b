// Stand-in for the IDE platform: path helpers without the rest of the platform.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtilRt {
  private FileUtilRt() {
  }

  /** The file name of [path] (after the last slash) without its extension. */
  public static String getNameWithoutExtension(String path) {
    String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  /** The extension of [path]'s file name (after its last dot), "" when it has none. */
  public static String getExtension(String path) {
    String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  public static String toSystemDependentName(String path) {
    return path == null ? null : path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public static String toSystemIndependentName(String path) {
    return path == null ? null : path.replace('\\', '/');
  }
}
