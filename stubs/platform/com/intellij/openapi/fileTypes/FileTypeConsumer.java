// Stand-in for the IDE platform: takes the file types a factory registers, with their extensions.
package com.intellij.openapi.fileTypes;

public interface FileTypeConsumer {
  void consume(FileType fileType, String semicolonDelimitedExtensions);
}
