// Stand-in for the IDE platform: a file at an http(s) URL, downloaded on demand.
package com.intellij.openapi.vfs.impl.http;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class HttpVirtualFile extends VirtualFile {
  public abstract RemoteFileInfo getFileInfo();
}
