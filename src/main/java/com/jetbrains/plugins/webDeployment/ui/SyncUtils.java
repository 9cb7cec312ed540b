package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Exclusion rules of the local-vs-server sync: an item is left out when it, or its counterpart on
 * the other side, is excluded by name, by an excluded path of the server, or lies in a folder the
 * project keeps out of its files.
 */
public final class SyncUtils {
  private static final String EXCLUDED_FROM_PROJECT = "excluded from project files";
  /** The folder where a project keeps its own settings; it is never part of the project's files. */
  private static final String PROJECT_SETTINGS_FOLDER = ".idea";

  private SyncUtils() {
  }

  /**
   * Stores in the settings the folders, under the compared local roots, that the project keeps out
   * of its files, so later checks need no project.
   */
  public static void initializeExcludedFromProjectFiles(@NotNull DirDiffSettings settings,
                                                        @NotNull List<DiffRoot> roots,
                                                        @NotNull Deployable server,
                                                        @NotNull Project project) {
    List<String> excluded = new ArrayList<>();
    VirtualFile baseDir = project.getBaseDir();
    if (baseDir != null) {
      String settingsFolder = FileUtil.toSystemIndependentName(baseDir.getPath()) + "/" + PROJECT_SETTINGS_FOLDER;
      for (DiffRoot root : roots) {
        VirtualFile local = root.getLocal();
        if (local != null && isUnder(settingsFolder, FileUtil.toSystemIndependentName(local.getPath()))) {
          // the whole root is the settings folder or inside it: nothing under it is hidden
          continue;
        }
        if (local != null && isUnder(FileUtil.toSystemIndependentName(local.getPath()), settingsFolder)) {
          excluded.add(settingsFolder);
          break;
        }
      }
    }
    settings.customSettings.put(EXCLUDED_FROM_PROJECT, excluded);
  }

  /** True when the local path lies in a folder recorded by initializeExcludedFromProjectFiles. */
  public static boolean isLocalPathExcludedFromProject(@NotNull String localPath, @NotNull DirDiffSettings settings) {
    Object value = settings.customSettings.get(EXCLUDED_FROM_PROJECT);
    if (!(value instanceof Collection)) {
      return false;
    }
    String path = FileUtil.toSystemIndependentName(localPath);
    for (Object folder : (Collection<?>)value) {
      if (isUnder((String)folder, path)) {
        return true;
      }
    }
    return false;
  }

  /** The local item, or the server item it maps to, is excluded. */
  public static boolean isExcludedLocalOrCorresponding(@NotNull String localPath,
                                                       @NotNull DeploymentPathMapping mapping,
                                                       @NotNull Deployable server,
                                                       @NotNull PublishConfig config,
                                                       @NotNull DirDiffSettings settings) {
    if (isLocalExcluded(localPath, server, config, settings)) {
      return true;
    }
    WebServerConfig.RemotePath remotePath = mapping.mapToDeployPath(localPath, server);
    return remotePath != null && remotePath.path != null &&
           (config.isExcludedByName(server.getPresentablePath(remotePath)) ||
            PublishConfig.isRemotePathExcluded(remotePath, server, config));
  }

  /** The server item, or the local item it maps to, is excluded. */
  public static boolean isExcludedRemoteOrCorresponding(@NotNull FileObject remote,
                                                        @NotNull DeploymentPathMapping mapping,
                                                        @NotNull Deployable server,
                                                        @NotNull PublishConfig config,
                                                        @NotNull DirDiffSettings settings) {
    if (config.isExcludedByName(server.getPresentablePath(remote)) ||
        PublishConfig.isRemotePathExcluded(remote.getName(), server, config)) {
      return true;
    }
    return isLocalExcluded(mapping.mapToLocalPath(remote, server), server, config, settings);
  }

  private static boolean isLocalExcluded(@Nullable String localPath, Deployable server, PublishConfig config, DirDiffSettings settings) {
    return localPath != null &&
           (config.isExcludedByName(localPath) ||
            PublishConfig.isLocalPathExcluded(localPath, server, config) ||
            isLocalPathExcludedFromProject(localPath, settings));
  }

  private static boolean isUnder(String ancestor, String path) {
    return DeploymentPathUtils.getPathRemainder(ancestor, path, SystemInfo.isFileSystemCaseSensitive) != null;
  }
}
