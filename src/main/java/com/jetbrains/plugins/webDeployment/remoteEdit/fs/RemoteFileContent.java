package com.jetbrains.plugins.webDeployment.remoteEdit.fs;

import org.jetbrains.annotations.NotNull;

/** The content a remotely edited file had on the server when it was last downloaded or uploaded. */
final class RemoteFileContent {
  private volatile byte[] myContent = new byte[0];

  void setContent(@NotNull byte[] content) {
    myContent = content.clone();
  }

  @NotNull
  byte[] getContent() {
    return myContent;
  }
}
