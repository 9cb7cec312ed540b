/*
 * Maps the deprecated project-level WebServersConfigManager API onto the project's
 * GroupedServersConfigManager. The constructor looks up that manager once, and most methods simply
 * forward to it. getServers reads the flattened server list. setServers does nothing except log a
 * warning.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.ultimate.PluginVerifier;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.webDeployment.config.sftp.SftpAdvancedOptions;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a legacy WebServersConfigManager patch around the new API
 */
@Deprecated
public final class WebServersConfigManagerImpl extends WebServersConfigManager {
  /**
   * The logger is keyed by the abstract base class rather than this implementation.
   */
  private static final Logger LOG = Logger.getInstance(WebServersConfigManager.class);
  private final GroupedServersConfigManager myManager;

  public WebServersConfigManagerImpl(Project project) {
    // The plugin check runs before the grouped manager is fetched.
    PluginVerifier.verifyUltimatePlugin();
    myManager = GroupedServersConfigManager.getInstance(project);
  }


  @Override
  public List<WebServerConfig> getServers(boolean remoteOnly) {
    List<WebServerConfig> servers = myManager.getFlattenedServers();
    // With remoteOnly set, only servers whose needsTransfer() is true are kept. For example, a
    // list holding one local-only server and one remote server comes back with just the remote
    // one.
    return remoteOnly ? ContainerUtil.filter(servers, server -> server.needsTransfer()) : servers;
  }

  @Override
  public boolean hasServers(boolean remoteOnly) {
    return myManager.hasServers(remoteOnly);
  }

  @Override
  public void setServers(@NotNull List<WebServerConfig> servers) {
    // The list is not stored, so a later getServers call still returns the grouped manager's
    // servers.
    LOG.warn("WebServersConfigManager.setServers is ignored, use GroupedServersConfigManager.setGroupedServers instead");
  }

  @NotNull
  @Override
  public SftpAdvancedOptions getSftpAdvancedOptions() {
    return myManager.getSftpAdvancedOptions();
  }

  @Override
  public void setSftpAdvancedOptions(@NotNull SftpAdvancedOptions options) {
    myManager.setSftpAdvancedOptions(options);
  }

  @Override
  public void addServer(WebServerConfig newServer) {
    myManager.addServer(newServer);
  }

  @Override
  public boolean removeServer(@Nullable String serverId) {
    return myManager.removeServer(serverId);
  }

  @Override
  public WebServerConfig moveServer(WebServerConfig newConfig) {
    return myManager.moveServer(newConfig);
  }

  /**
   * Static passthrough kept for legacy callers. The work happens in
   * GroupedServersConfigManagerImpl.
   */
  @Deprecated
  @NotNull
  public static List<WebServerConfig> getServersFromAllOpenProjects(boolean remoteOnly) {
    return GroupedServersConfigManagerImpl.getServersFromAllOpenProjects(remoteOnly);
  }

  @Deprecated
  @NotNull
  static Map<String, WebServerConfig> collectUnpatchedServers(@Nullable Project project) {
    return GroupedServersConfigManagerImpl.collectUnpatchedServers(project);
  }
}
