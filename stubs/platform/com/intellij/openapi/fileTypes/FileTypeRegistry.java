// Stand-in for the IDE platform: file types by file name extension, and by content through the registered detectors.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.io.ByteSequence;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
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
    ExtensionPointName<FileTypeDetector> FILE_TYPE_DETECTOR_EP = ExtensionPointName.create("com.intellij.fileTypeDetector");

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

  /** The type by the file's name; when that is UNKNOWN, the first that a registered detector tells from the file's start. */
  public FileType getFileTypeByFile(VirtualFile file) {
    FileType type = getFileTypeByFileName(file.getNameSequence());
    List<FileTypeDetector> detectors = FileTypeDetector.FILE_TYPE_DETECTOR_EP.getExtensionList();
    if (type != FileTypes.UNKNOWN || file.isDirectory() || detectors.isEmpty()) return type;
    byte[] bytes;
    try (InputStream in = file.getInputStream()) {
      bytes = in.readNBytes(1024);
    }
    catch (IOException e) {
      return type;
    }
    // Content with a NUL byte is binary: the detectors get no characters of it.
    CharSequence text = new String(bytes, StandardCharsets.ISO_8859_1).indexOf('\0') >= 0 ? null : new String(bytes, StandardCharsets.UTF_8);
    for (FileTypeDetector detector : detectors) {
      FileType detected = detector.detect(file, new ByteSequence(bytes), text);
      if (detected != null) return detected;
    }
    return type;
  }
}
