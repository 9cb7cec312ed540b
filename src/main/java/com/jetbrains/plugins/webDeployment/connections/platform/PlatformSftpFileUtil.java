/*
 * Removes every trailing '/' from a path string, so "a/b//" becomes "a/b" and "///" becomes the
 * empty string.
 */
package com.jetbrains.plugins.webDeployment.connections.platform;

import org.jetbrains.annotations.NotNull;

class PlatformSftpFileUtil {

  private PlatformSftpFileUtil() {
  }

  @NotNull
  static String stripTrailingSeparator(@NotNull String path) {
    int endIndex = path.length();

    while (endIndex > 0 && path.charAt(endIndex - 1) == '/') {
      endIndex--;
    }

    return path.substring(0, endIndex);
  }
}
