package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Trinity;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** What the deployment actions share: the selection, scanning local files and choosing a server. */
public final class PublishActionUtil {
  private PublishActionUtil() {
  }

  /** The selected local files, or null when nothing local is selected. */
  @Nullable
  public static VirtualFile[] getVirtualFiles(@NotNull AnActionEvent e) {
    VirtualFile[] files = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);
    if (files != null && files.length > 0) return files;
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    return file != null ? new VirtualFile[]{file} : null;
  }

  /** Whether the server maps the local path (into a deploy path, when asked). */
  public static boolean checkMapping(@NotNull PublishConfig config, @NotNull WebServerConfig server, @NotNull String localPath, boolean checkDeployPath) {
    return config.getNearestMappingForLocal(localPath, false, checkDeployPath, false, server).getFirst() != null;
  }

  /**
   * The transfers that copy the local roots out (to the server, or back from it when the context
   * writes locally), with the errors and exclusions met.
   */
  public static TransferTask.ListBased.ResultWithErrors scanFiles(@NotNull ExecutionContext context, @NotNull Collection<VirtualFile> roots)
    throws FileSystemException {
    List<TransferOperation> result = new ArrayList<>();
    DeploymentPathUtils.ErrorsAndExclusions errors = new DeploymentPathUtils.ErrorsAndExclusions();
    for (VirtualFile root : roots) {
      context.getProgressIndicator().checkCanceled();
      FileObject local = DeploymentPathUtils.getLocalFile(root.getPath());
      if (local == null) continue;
      try {
        errors.addAll(DeploymentPathUtils.processOutgoing(local, result, context));
      }
      catch (FileSystemException e) {
        if (context.getConfig().isStopOnFirstError() || roots.size() == 1 || PublishUtils.isFatal(e)) throw e;
        errors.addError(WDBundle.message("failed.to.process.change", root.getPath(), PublishUtils.getMessage(e, false)));
      }
    }
    return new TransferTask.ListBased.ResultWithErrors(result, errors);
  }

  /**
   * The one selected local file, its default server and the mapping that covers it, or null when
   * the selection is not a single mapped file.
   */
  @Nullable
  public static Trinity<VirtualFile, WebServerConfig, DeploymentPathMapping> findMappingForSingleFile(@NotNull AnActionEvent e,
                                                                                                     boolean allowFolders,
                                                                                                     boolean checkDeployPath) {
    Project project = e.getProject();
    VirtualFile[] files = getVirtualFiles(e);
    if (project == null || files == null || files.length != 1) return null;
    VirtualFile file = files[0];
    if (!allowFolders && file.isDirectory()) return null;
    PublishConfig config = PublishConfig.getInstance(project);
    WebServerConfig server = config.findDefaultServer();
    if (server == null) return null;
    DeploymentPathMapping mapping = config.getNearestMappingForLocal(file.getPath(), false, checkDeployPath, false, server).getFirst();
    return mapping == null ? null : Trinity.create(file, server, mapping);
  }

  /**
   * The server or group to work with: the only candidate straight away, otherwise the user's
   * choice; the promise is rejected when the choice is cancelled.
   */
  @NotNull
  public static Promise<WebServerGroupingWrap> chooseServerFromWraps(@NotNull PublishConfig config,
                                                                     @NotNull Collection<WebServerGroupingWrap> wraps,
                                                                     @NotNull AnActionEvent e,
                                                                     @Nls String title,
                                                                     boolean preselectDefault) {
    AsyncPromise<WebServerGroupingWrap> result = new AsyncPromise<>();
    List<WebServerGroupingWrap> candidates = new ArrayList<>(wraps);
    if (candidates.size() == 1) {
      result.setResult(candidates.get(0));
      return result;
    }
    String[] names = new String[candidates.size()];
    int initial = 0;
    for (int i = 0; i < names.length; i++) {
      names[i] = candidates.get(i).getName();
      if (preselectDefault && names[i].equals(config.getDefaultServerOrGroupName())) initial = i;
    }
    int chosen = Messages.showChooseDialog(e.getProject(), title, title, null, names, names.length == 0 ? null : names[initial]);
    if (chosen >= 0 && chosen < candidates.size()) {
      result.setResult(candidates.get(chosen));
    }
    else {
      result.setError("cancelled");
    }
    return result;
  }
}
