// Stand-in for the IDE platform: file types by file name extension.
package com.intellij.openapi.fileTypes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileTypeRegistry {
  private static final FileTypeRegistry ourInstance = new FileTypeRegistry();

  private final Map<String, FileType> myByExtension = new ConcurrentHashMap<>();

  public static FileTypeRegistry getInstance() {
    return ourInstance;
  }

  /** Tells a file's type from its name and first bytes or characters, or gives null. */
  public interface FileTypeDetector {
    FileType detect(com.intellij.openapi.vfs.VirtualFile file, com.intellij.openapi.util.io.ByteSequence firstBytes, CharSequence firstCharsIfText);

    int getVersion();
  }

  public void associateExtension(FileType type, String extension) {
    myByExtension.put(extension.toLowerCase(), type);
  }

  /** The type registered for the name's extension, or UNKNOWN. */
  public FileType getFileTypeByFileName(CharSequence fileName) {
    String name = fileName.toString();
    int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    int dot = name.lastIndexOf('.');
    if (dot <= slash) return FileTypes.UNKNOWN;
    return myByExtension.getOrDefault(name.substring(dot + 1).toLowerCase(), FileTypes.UNKNOWN);
  }
}
