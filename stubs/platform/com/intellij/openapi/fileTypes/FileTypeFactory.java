// Stand-in for the IDE platform: registers file types.
package com.intellij.openapi.fileTypes;

public abstract class FileTypeFactory {
  public abstract void createFileTypes(FileTypeConsumer consumer);
}
