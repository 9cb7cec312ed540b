package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import org.jetbrains.annotations.NotNull;

/** The server side of a local-vs-server folder comparison: it reaches the server through its connection. */
public interface RemoteDiffElement {
  @NotNull
  RemoteConnection getConnection();

  @NotNull
  Project getProject();
}
