// Stand-in for the IDE platform: tells minified JavaScript files (long lines, little white space).
package com.intellij.lang.javascript;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;

public final class JSMinifiedFileUtil {
  private JSMinifiedFileUtil() {
  }

  /** A ".min.js" file, or one whose average line is longer than 500 characters. */
  public static boolean isFileMinified(VirtualFile file, Project project) {
    if (file.getName().endsWith(".min.js")) return true;
    try {
      byte[] bytes = file.contentsToByteArray();
      int lines = 1;
      for (byte b : bytes) if (b == '\n') lines++;
      return bytes.length / lines > 500;
    }
    catch (IOException e) {
      return false;
    }
  }
}
