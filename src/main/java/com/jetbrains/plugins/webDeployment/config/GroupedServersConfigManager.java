package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.config.sftp.SftpAdvancedOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Service interface for managing {@link WebServerGroupingWrap} list
 * and storing {@link com.jetbrains.plugins.webDeployment.config.sftp.SftpAdvancedOptions}
 */
public interface GroupedServersConfigManager {
  /**
   * A null project falls back to the default project's service.
   */
  @NotNull
  static GroupedServersConfigManager getInstance(@Nullable Project project) {
    return ServiceManager.getService(project !=null ? project : ProjectManager.getInstance().getDefaultProject(), GroupedServersConfigManager.class);
  }

  /**
   * Returns current list of wrappers (single server wrapper or group) that
   * holds all grouped and separated lists of servers;
   */
  @NotNull
  List<WebServerGroupingWrap> getGroupedServers();

  @Deprecated
  @NotNull
  List<WebServerConfig> getFlattenedServers(boolean ifNeedTransferOnly);

  /**
   * Returns list of all servers from the list
   */
  @NotNull
  List<WebServerConfig> getFlattenedServers();

  /**
   * Updates current list of grouped and separated servers.
   * Implementation should use passed as an argument {@param groupedServers}
   * as a source for update and not record it to preserve its immutability.
   */
  void setGroupedServers(@NotNull List<WebServerGroupingWrap> groupedServers);

  void addServer(WebServerConfig server);

  /**
   * Remove server with passed {@param id} from all lists
   */
  boolean removeServer(@Nullable String id);

  WebServerConfig moveServer(WebServerConfig server);

  boolean hasServers(boolean withTransferOnly);

  SftpAdvancedOptions getSftpAdvancedOptions();

  void setSftpAdvancedOptions(@NotNull SftpAdvancedOptions sftpAdvancedOptions);

  @Nullable
  default WebServerConfig findServer(@Nullable String id) {
    return findServer(id, false);
  }

  @Nullable
  default WebServerConfig findServer(@Nullable String id, boolean transferOnly) {
    // Matches ids exactly over the flattened list; with transferOnly, servers that need no
    // transfer are skipped. An empty id matches nothing.
    if (StringUtil.isEmpty(id)) return null;
    for (WebServerConfig config : getFlattenedServers()) {
      if (transferOnly && !config.needsTransfer()) continue;
      if (id.equals(config.getId())) return config;
    }
    return null;
  }

  /**
   * The pair tells what matched: (null, server) for a single server, (group, null) for a group
   * name, (group, server) for a member of a group. The first match in list order wins.
   */
  @Nullable
  default Pair<WebServerGroupingWrap, WebServerConfig> findByName(@Nullable String name) {
    if (StringUtil.isEmpty(name)) return null;
    for (WebServerGroupingWrap server : getGroupedServers()) {
      if (server.isSingleServer()) {
        if (name.equals(server.getName())) {
          return Pair.create(null, server.getAsSingleServer());
        }
      }
      else {
        if (name.equals(server.getName())) {
          return Pair.create(server, null);
        }
        for (WebServerConfig c : server.getServers()) {
          if (name.equals(c.getName())) {
            return Pair.create(server, c);
          }
        }
      }
    }
    return null;
  }

  /**
   * The parameters value will change by the method!
   */
  default boolean setUniqueName(@NotNull WebServerConfig config) {
    Set<String> serverNames = new HashSet<>();
    for (WebServerGroupingWrap server : getGroupedServers()) {
      serverNames.add(server.getName());
      if (!server.isSingleServer()) {
        for (WebServerConfig c : server.getServers()) {
          serverNames.add(StringUtil.notNullize(c.getName()));
        }
      }
    }

    boolean changed = false;
    final String name = StringUtil.notNullize(config.getName());
    if (serverNames.contains(name)) {
      int i = 1;
      String serverName = name;
      while (serverNames.contains(serverName)) {
        serverName = name + " (" + i + ")";
        i++;
      }
      changed = true;
      config.setName(serverName);
    }

    return changed;
  }
}
