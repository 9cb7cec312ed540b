// Stand-in for the IDE platform: the download state of a file at a URL.
package com.intellij.openapi.vfs.impl.http;

public class RemoteFileInfo {
  private volatile RemoteFileState myState = RemoteFileState.DOWNLOADING_NOT_STARTED;

  public RemoteFileState getState() {
    return myState;
  }

  public void setState(RemoteFileState state) {
    myState = state;
  }
}
