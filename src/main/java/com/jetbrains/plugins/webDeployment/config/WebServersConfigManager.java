package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.config.sftp.SftpAdvancedOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @deprecated legacy project level API for {@link GroupedServersConfigManager}
 */
@Deprecated
public abstract class WebServersConfigManager {
  @Deprecated
  public abstract void setServers(List<WebServerConfig> config);

  @Deprecated
  public abstract List<WebServerConfig> getServers(boolean remoteOnly);

  @Deprecated
  public abstract boolean hasServers(boolean remoteOnly);

  @Deprecated
  public abstract void addServer(WebServerConfig newServer);

  /**
   * @param serverId web server id to be removed.
   * @return True if server removed.
   */
  @Deprecated
  public abstract boolean removeServer(@Nullable String serverId);

  /**
   * Finds a server by server id.
   *
   * @param serverId server id
   * @return found server or null
   */
  @Deprecated
  @Nullable
  public WebServerConfig findServer(String serverId) {
    return findServer(serverId, false);
  }

  /**
   * Finds a server by server id.
   *
   * @param serverId server id
   * @return found server or null
   */
  @Deprecated
  @Nullable
  public WebServerConfig findServer(String serverId, boolean remoteOnly) {
    // Null or empty ids never match, even if a stored server has an empty id.
    if (StringUtil.isEmpty(serverId)) return null;
    for (WebServerConfig config : getServers(remoteOnly)) {
      if (serverId.equals(config.getId())) {
        return config;
      }
    }
    return null;
  }

  /**
   * Finds a server by name.
   *
   * @param name - web server name.
   * @return found server or null
   */
  @Deprecated
  @Nullable
  public WebServerConfig findServerByName(@Nullable String name) {
    // Null or empty names never match; with duplicate names the first in getServers(false) order
    // wins.
    if (StringUtil.isEmpty(name)) return null;
    final List<WebServerConfig> servers = getServers(false);
    for (WebServerConfig config : servers) {
      if (name.equals(config.getName())) {
        return config;
      }
    }
    return null;
  }

  @Deprecated
  @NotNull
  public abstract SftpAdvancedOptions getSftpAdvancedOptions();

  @Deprecated
  public abstract void setSftpAdvancedOptions(@NotNull SftpAdvancedOptions options);

  @Deprecated
  public abstract WebServerConfig moveServer(WebServerConfig newConfig);

  @Deprecated
  @NotNull
  public static WebServersConfigManager getInstance(@Nullable Project project) {
    // A null project falls back to the default project, so a non-null instance is always
    // requested.
    return ServiceManager.getService(
      project != null ? project : ProjectManager.getInstance().getDefaultProject(),
      WebServersConfigManager.class);
  }

  /**
   * Sets unique server name by adding a numeric suffix in parentheses.
   *
   * @param config - web server config.
   * @return True if server name was changed.
   */
  @Deprecated
  public boolean setUniqueName(@NotNull WebServerConfig config) {
    // Collects names across all servers, including config itself if it is already registered, so a
    // registered config is always renamed.
    final Set<String> names = new HashSet<String>();
    for (WebServerConfig c : getServers(false)) {
      names.add(c.getName());
    }

    if (names.contains(config.getName())) {
      boolean changed = false;

      final String base = config.getName();
      int counter = 1;
      String name = base;
      // Suffixes count up until free, e.g. with "A" and "A (1)" taken, "A" becomes "A (2)".
      while (names.contains(name)) {
        name = base + " (" + counter + ")";
        counter++;
        changed = true;
      }
      config.setName(name);

      // The rename loop ran at least once here, so this is always true.
      return changed;
    } else {
      return false;
    }
  }
}
