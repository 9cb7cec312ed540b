/*
 * Holds the state that a create-project wizard gathers across its steps: the scenario, the server
 * and remote path, the local and web paths, a working copy of the publish configuration, and local
 * and remote action paths keyed by string. Changing the server clears the remote path and web
 * path, and changing the remote path clears the web path, so these values never outlive the choice
 * they depend on. Server lists come from the grouped server configuration, filtered by the access
 * types the scenario accepts.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreateProjectModel extends UserDataHolderBase {
  public Scenario scenario;
  private WebServerConfig server;
  private WebServerConfig.RemotePath serverPath;
  public String localPath;
  public String projectName;
  public String webPath;
  private PublishConfig config;

  public enum Scenario {
    LocalServer(AccessType.LOCAL), MountedServer(AccessType.MOUNT),
    /**
     * NoServer passes no access types, so getServers always returns an empty list for it.
     */
    FtpSftpServer(AccessType.FTP, AccessType.FTPS, AccessType.SFTP), NoServer;

    public final AccessType[] accessTypes;

    Scenario(AccessType... accessTypes) {
      this.accessTypes = accessTypes;
    }
  }

  private boolean isDefaultConfigUsed = true;
  private final MultiMap<String, WebServerConfig.RemotePath> myRemoteActionPaths = new MultiMap<>();
  private final MultiMap<String, VirtualFile> myLocalActionPaths = new MultiMap<>();

  public CreateProjectModel() {
    resetConfig();
  }

  public WebServerConfig getServer() {
    return server;
  }

  public void setServer(WebServerConfig server) {
    // Compared by reference, so setting a different but equal instance still drops the remote path
    // and web path.
    if (this.server != server) {
      setServerPath(null);
      webPath = null;
    }
    this.server = server;
  }

  public WebServerConfig.RemotePath getServerPath() {
    return serverPath;
  }

  public void setServerPath(@Nullable WebServerConfig.RemotePath serverPath) {
    // Compared by equality, so setting an equal path keeps webPath; null is accepted.
    if (!Comparing.equal(this.serverPath, serverPath)) {
      this.serverPath = serverPath;
      webPath = null;
    }
  }

  public List<WebServerConfig> getServersForCurrentScenario() {
    return getServers(scenario);
  }

  public static List<WebServerConfig> getServers(Scenario scenario) {
    List<WebServerConfig> result = new ArrayList<WebServerConfig>();
    for (WebServerConfig server : GroupedServersConfigManager.getInstance(null).getFlattenedServers()) {
      // A server is kept when its file transfer access type is one of the scenario's; for example,
      // FtpSftpServer keeps FTP, FTPS and SFTP servers.
      if (ArrayUtil.contains(server.getFileTransferConfig().getAccessType(), scenario.accessTypes)) {
        result.add(server);
      }
    }
    return result;
  }

  /**
   * Starts each time from a fresh copy of the default project's publish settings.
   */
  public void resetConfig() {
    PublishConfig defaultConfig = PublishConfig.getInstance(ProjectManager.getInstance().getDefaultProject());
    PublishConfig config = new PublishConfig(null);
    defaultConfig.copyTo(config);
    // Null only on the call from the constructor; later resets keep the excluded paths and path
    // mappings already collected.
    if (this.config != null) {
      config.setExcludedPaths(this.config.getAllExcludedPaths());
      config.setPathMappings(this.config.getAllPathMappings());
    }
    this.config = config;
  }

  public PublishConfig getConfig() {
    return config;
  }

  public boolean isDefaultConfigUsed() {
    return isDefaultConfigUsed;
  }

  public void setDefaultConfigUsed(boolean defaultConfigUsed) {
    isDefaultConfigUsed = defaultConfigUsed;
  }

  @NotNull
  public MultiMap<String, WebServerConfig.RemotePath> getRemoteActionPaths() {
    return myRemoteActionPaths;
  }

  @NotNull
  public MultiMap<String, VirtualFile> getLocalActionPaths() {
    return myLocalActionPaths;
  }
}
