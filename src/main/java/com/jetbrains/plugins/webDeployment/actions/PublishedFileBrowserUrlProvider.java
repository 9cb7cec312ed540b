package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Url;
import com.intellij.util.Urls;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;

/**
 * The address under which a deployment server serves a local file: the server's URL joined with the
 * web path of the deployment mapping that covers the file.
 */
public final class PublishedFileBrowserUrlProvider {
  private PublishedFileBrowserUrlProvider() {
  }

  /** The file's URL on the default server, else on the first server whose mappings give it a web path; null when none does. */
  @Nullable
  public static Url getUrl(@NotNull Project project, @NotNull VirtualFile file) {
    if (!file.isInLocalFileSystem()) {
      return null;
    }
    PublishConfig config = PublishConfig.getInstance(project);
    String localPath = file.getPath();
    for (WebServerConfig server : config.findSuitableServers(Collections.singletonList(localPath), false, true, true)) {
      String url = config.mapToWebPath(localPath, server);
      if (url != null) {
        return Urls.parseEncoded(url);
      }
    }
    return null;
  }
}
