package com.jetbrains.plugins.remotesdk.console;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteConnector;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The remote connections something can be run on. */
public final class RemoteConnectionUtil {
  private RemoteConnectionUtil() {
  }

  /** One connector per SFTP deployment server visible from the project (the IDE-level ones when it is null). */
  @NotNull
  public static List<RemoteConnector> getAllRemoteConnectors(@Nullable Project project) {
    List<RemoteConnector> connectors = new ArrayList<>();
    for (WebServerConfig config : RemoteSdkUtil.getSftpServerList(project)) {
      connectors.add(new WebServerConnector(Deployable.create(config)));
    }
    return connectors;
  }
}
