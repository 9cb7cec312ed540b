package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.ExecutionContextBase;
import com.jetbrains.plugins.webDeployment.LocalVsRemoteTaskBase;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.DiffRoot;
import com.jetbrains.plugins.webDeployment.ui.LocalMappingDiffRoot;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * An action that pairs items with their counterparts on the other side and runs a task on the
 * pairs. From the server browser it takes the selected server items; anywhere else (project view,
 * editor) the selected local files and the default server. It is shown only when there is
 * something to pair.
 */
public abstract class LocalVsRemoteActionBase extends AnAction implements DumbAware {
  protected LocalVsRemoteActionBase(String text) {
    super(text);
  }

  /** Local files with their mappings, for the default server. */
  protected static class LocalData {
    public final Project project;
    public final Deployable server;
    public final List<LocalMappingDiffRoot> myDiffRoots;

    public LocalData(@NotNull Project project, @NotNull Deployable server, @NotNull List<LocalMappingDiffRoot> diffRoots) {
      this.project = project;
      this.server = server;
      myDiffRoots = diffRoots;
    }
  }

  /** Server items of the server browser with their local counterparts and the browser's connection. */
  protected static class RemoteData {
    public final Project project;
    public final Deployable server;
    public final List<DiffRoot> files;
    public final RemoteConnection connection;

    public RemoteData(@NotNull Project project, @NotNull Deployable server, @NotNull List<DiffRoot> files, RemoteConnection connection) {
      this.project = project;
      this.server = server;
      this.files = files;
      this.connection = connection;
    }
  }

  @Nullable
  protected abstract LocalData getDataIfEnabledOnProjectView(AnActionEvent e, boolean isFromUpdate);

  @Nullable
  protected abstract RemoteData getRemoteDataIfEnabledOnRemoteHostView(AnActionEvent e);

  protected abstract LocalVsRemoteTaskBase createTask(LocalData data);

  @Nullable
  protected abstract LocalVsRemoteTaskBase createTask(RemoteData data);

  protected abstract String getProjectViewTitle(@NotNull Deployable serverConfig);

  private static boolean isOnRemoteHostView(AnActionEvent e) {
    return e.getData(WebDeploymentDataKeys.DEPLOYABLE) != null;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    if (isOnRemoteHostView(e)) {
      e.getPresentation().setEnabledAndVisible(getRemoteDataIfEnabledOnRemoteHostView(e) != null);
      return;
    }
    LocalData data = getDataIfEnabledOnProjectView(e, true);
    e.getPresentation().setEnabledAndVisible(data != null);
    if (data != null) {
      e.getPresentation().setText(getProjectViewTitle(data.server));
    }
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    LocalVsRemoteTaskBase task;
    if (isOnRemoteHostView(e)) {
      RemoteData data = getRemoteDataIfEnabledOnRemoteHostView(e);
      task = data == null ? null : createTask(data);
    }
    else {
      LocalData data = getDataIfEnabledOnProjectView(e, false);
      task = data == null ? null : createTask(data);
    }
    if (task != null) {
      ProgressManager.getInstance().run(task);
    }
  }

  /** The open, not disposed project of the context, or null. */
  @Nullable
  protected static Project getValidProject(DataContext dataContext) {
    Project project = CommonDataKeys.PROJECT.getData(dataContext);
    return project == null || project.isDisposed() ? null : project;
  }

  /** The server item the local file maps to, looked up (and refreshed) through the task's context. */
  public static FileObject getRemoteItem(ExecutionContextBase context, DeploymentPathMapping mapping, VirtualFile local, Deployable server)
    throws FileSystemException {
    return context.findRemoteFile(mapping.mapToDeployPath(local.getPath(), server), true);
  }
}
