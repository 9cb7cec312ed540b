// Stand-in for the IDE platform: the built-in file types.
package com.intellij.openapi.fileTypes;

public final class FileTypes {
  public static final FileType UNKNOWN = () -> "UNKNOWN";
  public static final FileType PLAIN_TEXT = () -> "PLAIN_TEXT";

  private FileTypes() {
  }
}
