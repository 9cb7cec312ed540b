package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaResourceRootType;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.Icon;

/**
 * What a folder can be marked as while a web project is created: a resource root, a test root or
 * an excluded folder, chosen on local folders or on the server's folders. Each kind has its toggle
 * action's text, icon and Alt+key, and applies the marked folders to the new project.
 */
public abstract class ActionTypeDescription {
  private static final Logger LOG = Logger.getInstance(ActionTypeDescription.class);

  /** Key of the marked folders in the wizard's model. */
  public final String key;
  public final String title;
  public final String description;
  public final Icon closedIcon;
  /** The key that, with Alt, toggles the mark. */
  public final int keystroke;
  /** Whether the mark also covers everything below the marked folder. */
  public final boolean isRecursive;

  protected ActionTypeDescription(String key, String title, String description, Icon closedIcon, int keystroke, boolean isRecursive) {
    this.key = key;
    this.title = title;
    this.description = description;
    this.closedIcon = closedIcon;
    this.keystroke = keystroke;
    this.isRecursive = isRecursive;
  }

  /** A mark on local folders. */
  public abstract static class Local extends ActionTypeDescription {
    protected Local(String key, String title, String description, Icon closedIcon, int keystroke, boolean isRecursive) {
      super(key, title, description, closedIcon, keystroke, isRecursive);
    }

    /** Marks the folders below baseDir in the project's modules; without a project there is nothing to mark. */
    public void apply(@NotNull MultiMap<String, VirtualFile> actionPaths, @NotNull VirtualFile baseDir, @Nullable Project project) {
      Collection<VirtualFile> folders = actionPaths.get(key);
      if (folders.isEmpty()) return;
      if (project == null) {
        LOG.debug("No project to mark " + key + " folders in");
        return;
      }
      for (Module module : ModuleManager.getInstance(project).getModules()) {
        ModifiableRootModel model = ModuleRootManager.getInstance(module).getModifiableModel();
        ContentEntry entry = null;
        for (ContentEntry contentEntry : model.getContentEntries()) {
          if (contentEntry.getFile() != null && VfsUtilCore.isAncestor(contentEntry.getFile(), baseDir, false)) {
            entry = contentEntry;
          }
        }
        if (entry == null) entry = model.addContentEntry(baseDir);
        for (VirtualFile folder : folders) {
          if (VfsUtilCore.isAncestor(baseDir, folder, false)) mark(entry, folder);
        }
        WriteAction.run(model::commit);
      }
    }

    protected abstract void mark(@NotNull ContentEntry entry, @NotNull VirtualFile folder);
  }

  /** A mark on the server's folders; the marked folders are turned into the local folders they map to. */
  public abstract static class Remote extends ActionTypeDescription {
    protected Remote(String key, String title, String description, Icon closedIcon, int keystroke, boolean isRecursive) {
      super(key, title, description, closedIcon, keystroke, isRecursive);
    }

    public abstract void apply(@NotNull MultiMap<String, WebServerConfig.RemotePath> actionPaths,
                               @NotNull VirtualFile baseDir,
                               @Nullable Project project,
                               @NotNull WebServerConfig server,
                               @NotNull PublishConfig config);
  }

  public static final Local LOCAL_RESOURCE_ROOTS_ACTION_DESCRIPTION =
    new Local("resourceRoots", "Resource Root", "Mark the folder as a resource root", AllIcons.Modules.ResourcesRoot, KeyEvent.VK_R, true) {
      @Override
      protected void mark(@NotNull ContentEntry entry, @NotNull VirtualFile folder) {
        entry.addSourceFolder(folder, JavaResourceRootType.RESOURCE);
      }
    };

  public static final Local LOCAL_TEST_ROOTS_ACTION_DESCRIPTION =
    new Local("testRoots", "Test Root", "Mark the folder as a test sources root", AllIcons.Modules.TestRoot, KeyEvent.VK_T, true) {
      @Override
      protected void mark(@NotNull ContentEntry entry, @NotNull VirtualFile folder) {
        entry.addSourceFolder(folder, true);
      }
    };

  public static final Local LOCAL_EXCLUDE_FOLDERS_ACTION_DESCRIPTION =
    new Local("excludeFolders", "Excluded", "Exclude the folder from the project", AllIcons.Modules.ExcludeRoot, KeyEvent.VK_E, true) {
      @Override
      protected void mark(@NotNull ContentEntry entry, @NotNull VirtualFile folder) {
        entry.addExcludeFolder(folder);
      }
    };

  /** Server folders marked as resource roots become resource roots of the local folders they map to. */
  public static final Remote REMOTE_RESOURCE_ROOTS_ACTION_DESCRIPTION =
    new Remote("resourceRoots", "Resource Root", "Mark the folder as a resource root", AllIcons.Modules.ResourcesRoot, KeyEvent.VK_R, true) {
      @Override
      public void apply(@NotNull MultiMap<String, WebServerConfig.RemotePath> actionPaths,
                        @NotNull VirtualFile baseDir,
                        @Nullable Project project,
                        @NotNull WebServerConfig server,
                        @NotNull PublishConfig config) {
        MultiMap<String, VirtualFile> local = new MultiMap<>();
        for (WebServerConfig.RemotePath path : actionPaths.get(key)) {
          DeploymentPathMapping mapping = config.getNearestMappingDeploy2Local(path, false, server).getFirst();
          if (mapping == null) continue;
          VirtualFile folder = LocalFileSystem.getInstance().findFileByPath(mapping.mapToLocalPath(path, server));
          if (folder != null) local.putValue(LOCAL_RESOURCE_ROOTS_ACTION_DESCRIPTION.key, folder);
        }
        LOCAL_RESOURCE_ROOTS_ACTION_DESCRIPTION.apply(local, baseDir, project);
      }
    };

  /** Server folders marked as excluded become excluded paths of the server in the deployment settings. */
  public static final Remote REMOTE_EXCLUDE_FOLDERS_ACTION_DESCRIPTION =
    new Remote("excludeFolders", "Excluded", "Exclude the folder from deployment", AllIcons.Modules.ExcludeRoot, KeyEvent.VK_E, true) {
      @Override
      public void apply(@NotNull MultiMap<String, WebServerConfig.RemotePath> actionPaths,
                        @NotNull VirtualFile baseDir,
                        @Nullable Project project,
                        @NotNull WebServerConfig server,
                        @NotNull PublishConfig config) {
        Collection<WebServerConfig.RemotePath> paths = actionPaths.get(key);
        if (paths.isEmpty()) return;
        PublishConfig target = project == null ? config : PublishConfig.getInstance(project);
        List<ExcludedPath> excluded = new ArrayList<>(target.getExcludedPaths(server.getId()));
        for (WebServerConfig.RemotePath path : paths) {
          ExcludedPath excludedPath = new ExcludedPath(path.path, false);
          if (!excluded.contains(excludedPath)) excluded.add(excludedPath);
        }
        target.setExcludedPaths(server.getId(), excluded);
      }
    };
}
