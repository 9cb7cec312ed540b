// Stand-in for the IDE platform: how far a file at a URL has been downloaded.
package com.intellij.openapi.vfs.impl.http;

public enum RemoteFileState {
  DOWNLOADING_NOT_STARTED, DOWNLOADING_IN_PROGRESS, DOWNLOADED, ERROR_OCCURRED
}
