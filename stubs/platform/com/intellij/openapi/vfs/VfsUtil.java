// Stand-in for the IDE platform.
package com.intellij.openapi.vfs;

import java.net.URL;

public class VfsUtil extends VfsUtilCore {
  public static VirtualFile findFileByURL(URL url) {
    if (url == null || !"file".equals(url.getProtocol())) return null;
    try {
      return LocalFileSystem.getInstance().findFileByPath(new java.io.File(url.toURI()).getPath());
    }
    catch (java.net.URISyntaxException e) {
      return null;
    }
  }

  /** The file at [file]'s path; files are read from disk each time, so there is nothing to refresh first. */
  public static VirtualFile findFileByIoFile(java.io.File file, boolean refreshIfNeeded) {
    return LocalFileSystem.getInstance().findFileByIoFile(file);
  }

  /** Files here are read from disk each time, so refreshing only runs the files' own refresh. */
  public static void markDirtyAndRefresh(boolean async, boolean recursive, boolean reloadChildren, VirtualFile... files) {
    for (VirtualFile file : files) file.refresh(async, recursive);
  }
}
