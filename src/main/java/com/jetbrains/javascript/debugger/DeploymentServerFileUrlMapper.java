/*
 * Maps between local files and their URLs on the web servers configured for deployment. getUrls
 * delegates to the published-file URL provider. getFile resolves a remote URL back to a local file
 * by trying the default server first, then each other server with a valid URL in descending URL
 * order. urlToFile matches the authority, strips the server's base path and uses the nearest web
 * path mapping to find the file under its local root.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Url;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.webDeployment.actions.PublishedFileBrowserUrlProvider;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServersConfigManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.io.LocalFileFinder;

class DeploymentServerFileUrlMapper extends FileUrlMapper {
  @Override
  @NotNull
  public List<Url> getUrls(@NotNull VirtualFile file, @NotNull Project project, @Nullable String defaultLocalhostUrl) {
    // Yields an empty list when the provider returns null, otherwise a single URL.
    return ContainerUtil.createMaybeSingletonList(PublishedFileBrowserUrlProvider.getUrl(project, file));
  }

  @Override
  @Nullable
  public VirtualFile getFile(@NotNull Url url, @NotNull Project project, @Nullable Url defaultLocalhostUrl) {
    // Local file URLs are not served by a deployment server, so they never map here.
    if (url.isInLocalFileSystem()) {
      return null;
    }

    final List<WebServerConfig> servers = WebServersConfigManager.getInstance(project).getServers(false);

    final String urlAuthority = url.getAuthority();
    // Without an authority there is nothing to compare against a server URL, and with no servers
    // there is nothing to search.
    if (StringUtil.isEmpty(urlAuthority) || servers.isEmpty()) {
      return null;
    }

    final PublishConfig publishConfig = PublishConfig.getInstance(project);

    WebServerConfig defaultServerConfig = publishConfig.findDefaultServer();
    // The default server is used only when its URL passes validation, that is, when validateUrl
    // returns null.
    VirtualFile file = defaultServerConfig == null || defaultServerConfig.validateUrl() != null ? null : urlToFile(url, defaultServerConfig, urlAuthority, publishConfig);

    if (file == null) {
      // servers ordered by URL, in reverse order
      final TreeMap<String, WebServerConfig> sortedServerUrlToServerConfigMap = new TreeMap<>(
        (o1, o2) -> o2.compareTo(o1)
      );
      for (WebServerConfig serverConfig : servers) {
        // The default server is excluded because it was already tried above.
        if (serverConfig != defaultServerConfig && serverConfig.validateUrl() == null) {
          sortedServerUrlToServerConfigMap.put(serverConfig.getUrl(), serverConfig);
        }
      }

      for (WebServerConfig serverConfig : sortedServerUrlToServerConfigMap.values()) {
        file = urlToFile(url, serverConfig, urlAuthority, publishConfig);
        if (file != null) {
          return file;
        }
      }
    }

    return file;
  }

  @Nullable
  private static VirtualFile urlToFile(Url url, WebServerConfig defaultServerConfig, String urlAuthority, PublishConfig publishConfig) {
    final URL defaultServerUrl;
    try {
      // The authority is compared case-insensitively; an unparsable server URL simply means this
      // server does not match.
      defaultServerUrl = new URL(defaultServerConfig.getUrl());
      if (!urlAuthority.equalsIgnoreCase(defaultServerUrl.getAuthority())) {
        return null;
      }
    }
    catch (MalformedURLException ignored) {
      return null;
    }

    String path = url.getPath();

    final String defaultServerPath = defaultServerUrl.getPath();
    if (!StringUtil.isEmpty(defaultServerPath)) {
      if (!path.startsWith(defaultServerPath)) {
        return null;
      }

      path = path.substring(defaultServerPath.length());
    }

    // Any missing step (no mapping, local root not found, or no remainder) ends in null.
    final DeploymentPathMapping pathMapping = publishConfig.getNearestMappingForWeb(path, false, true, false, defaultServerConfig);
    if (pathMapping != null) {
      final VirtualFile webRootDir = LocalFileFinder.findFile(pathMapping.getLocalPath());
      final String relativeLocalPath = webRootDir == null ? null : pathMapping.getPathRemainderForWeb(path);
      return relativeLocalPath == null ? null : webRootDir.findFileByRelativePath(relativeLocalPath);
    }
    return null;
  }
}
