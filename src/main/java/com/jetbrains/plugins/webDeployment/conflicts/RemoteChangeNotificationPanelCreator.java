/*
 * Builds the editor banners shown when a deployed file differs from its copy on a deployment
 * server. An abstract base holds the project and the local file, and each nested subclass renders
 * one situation: the remote file is too large, was deleted, changed or needs synchronising, or the
 * check was cancelled. Panels are built per editor, and the action labels run only when clicked.
 * Actions that act on file contents first save the local document silently, then queue a
 * background compare or transfer task, or delete the file.
 */
package com.jetbrains.plugins.webDeployment.conflicts;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindowId;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiManagerEx;
import com.intellij.refactoring.safeDelete.SafeDeleteHandler;
import com.intellij.ui.EditorNotificationPanel;
import com.jetbrains.plugins.webDeployment.AutoUploadComponent;
import com.jetbrains.plugins.webDeployment.CompareLocalVsRemoteTask;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentMode;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.ExecutionContextBase;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.ui.DiffRoot;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;
import com.jetbrains.plugins.webDeployment.ui.LocalMappingDiffRoot;
import com.jetbrains.plugins.webDeployment.ui.PublishOptionsConfigurable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses only have to build a panel; all of them share the file and project captured at
 * construction.
 */
public abstract class RemoteChangeNotificationPanelCreator {
  private static final Logger LOG = Logger.getInstance(RemoteChangeNotificationPanelCreator.class);

  @NotNull
  protected final Project myProject;
  protected final VirtualFile myFile;

  protected RemoteChangeNotificationPanelCreator(VirtualFile file, @NotNull Project project) {
    myFile = file;
    myProject = project;
  }

  /**
   * Each call returns a new panel; actions capture the creator's fields, not the editor, except in
   * `Cancel`.
   */
  public abstract EditorNotificationPanel createPanel(@NotNull FileEditor editor);


  /**
   * Offers only a comparison, using the remote `FileObject` that was already resolved when the
   * creator was built.
   */
  public static class TooLargeFile extends RemoteChangeNotificationPanelCreator {
    private final Deployable myServer;
    private final FileObject myRemoteFile;
    private final DeploymentPathMapping myMapping;

    public TooLargeFile(VirtualFile file,
                        Deployable server,
                        @NotNull Project project,
                        FileObject remoteFile,
                        DeploymentPathMapping mapping) {
      super(file, project);
      myServer = server;
      myRemoteFile = remoteFile;
      myMapping = mapping;
    }

    @Override
    public EditorNotificationPanel createPanel(@NotNull FileEditor editor) {
      final EditorNotificationPanel panel = new EditorNotificationPanel();
      panel.setText(WDBundle.message("remote.file.is.too.large.recent.revision.might.not.be.saved"));

      panel.createActionLabel(WDBundle.message("compare.with.remote.file"), () -> {
        // Saving first makes the diff show what is in the editor rather than the last saved copy
        // on disk.
        AutoUploadComponent.saveDocumentsSilently(myProject, Collections.singleton(myFile));
        CompareLocalVsRemoteTask task = new CompareLocalVsRemoteTask(myProject, WDBundle.message("compare.with.server.version"),
                                                                     myServer, ToolWindowId.PROJECT_VIEW,
                                                                     LocalMappingDiffRoot.create(myFile, myMapping)) {
          @Override
          protected DiffRoot getFullData(ExecutionContextBase context, LocalMappingDiffRoot result) throws FileSystemException {
            return DiffRoot.create(result.getLocal(), myRemoteFile, result.getMapping());
          }
        };
        task.queue();
      }).setToolTipText(WDBundle.message("compare.with.remote.file"));
      return panel;
    }
  }

  public static class Delete extends RemoteChangeNotificationPanelCreator {
    private final Deployable myServer;

    public Delete(VirtualFile file, Deployable server, @NotNull Project project) {
      super(file, project);
      myServer = server;
    }

    @Override
    public EditorNotificationPanel createPanel(@NotNull FileEditor editor) {
      final EditorNotificationPanel panel = new EditorNotificationPanel();
      panel.setText(WDBundle.message("remote.file.on.0.is.removed", myServer.getName()));
      panel.createActionLabel(WDBundle.message("delete.local.file"), () -> {
        AutoUploadComponent.saveDocumentsSilently(myProject, Collections.singleton(myFile));
        // When the file has a PSI counterpart, it is removed through the refactoring safe-delete
        // flow; otherwise the raw virtual file is deleted.
        final PsiFile psiFile = PsiManagerEx.getInstanceEx(myProject).getFileManager().findFile(myFile);
        if (psiFile != null) {
          SafeDeleteHandler.invoke(myProject, new PsiElement[]{psiFile}, false, null);
        }
        else {
          try {
            // VFS changes must happen inside a write action. The requestor is this class's
            // `toString()` text, and an I/O failure is only logged, so the banner stays in place.
            WriteAction.run(() -> myFile.delete(RemoteChangeNotificationPanelCreator.class.toString()));
          } catch (IOException e) {
            LOG.warn(e);
          }
        }
      }).setToolTipText(WDBundle.message("delete.local.file"));
      return panel;
    }
  }

  /**
   * A null revision means no known remote change was recorded, which switches the text to the
   * "needs to be synchronized" message.
   */
  public static class Update extends RemoteChangeNotificationPanelCreator {
    private final Deployable myServer;
    @Nullable
    private final DeploymentRevisionTracker.Revision myRevision;
    private final PublishConfig myConfig;

    public Update(VirtualFile file,
                  Deployable server,
                  PublishConfig publishConfig,
                  @Nullable DeploymentRevisionTracker.Revision revision,
                  @NotNull Project project) {
      super(file, project);
      myServer = server;
      myRevision = revision;
      myConfig = publishConfig;
    }

    @Override
    public EditorNotificationPanel createPanel(@NotNull FileEditor editor) {
      final EditorNotificationPanel panel = new EditorNotificationPanel();
      panel.setText(WDBundle.message(myRevision == null
                                         ? "file.needs.to.be.synchronized"
                                         : "remote.file.on.0.is.changed",
                                     myServer.getName()));
      // Merging is offered only for non-binary file types, while download is always offered; both
      // save the document before queuing.
      if (!myFile.getFileType().isBinary()) {
        panel.createActionLabel(WDBundle.message("action.title.merge"), () -> {
          AutoUploadComponent.saveDocumentsSilently(myProject, Collections.singleton(myFile));
          // Merge runs in SAFE mode with the config unchanged, whereas download below uses CUSTOM
          // mode.
          queueDownloadTask(myProject, myConfig, myServer, myFile, DeploymentMode.SAFE);
        }).setToolTipText(WDBundle.message("action.description.merge.local.and.remote.versions.in.local.file"));
      }
      panel.createActionLabel(WDBundle.message("action.name.download"), () -> {
        AutoUploadComponent.saveDocumentsSilently(myProject, Collections.singleton(myFile));
        queueDownloadTask(myProject, myConfig, myServer, myFile, DeploymentMode.CUSTOM);
      }).setToolTipText(WDBundle.message("action.description.download.remote.version.from.0", myServer.getName()));
      return panel;
    }

    private static void queueDownloadTask(@NotNull final Project project,
                                          PublishConfig publishConfig,
                                          final Deployable server,
                                          final VirtualFile file,
                                          final DeploymentMode mode) {
      // The mode picks the console and task title: SAFE gives the "update from" text and any other
      // mode gives the "download from" text, each with the server name.
      String fullConnectionName = WDBundle.message(mode == DeploymentMode.SAFE
                                                   ? "update.from.0"
                                                   : "download.from",
                                                   server.getName());

      // Only in CUSTOM mode is a clone made and its local-overwrite prompt turned off; cloning
      // keeps the shared publish config unchanged for later uploads. In SAFE mode the original
      // config, with its prompt setting, is used as is.
      if (mode == DeploymentMode.CUSTOM) {
        // download
        publishConfig = publishConfig.clone();
        publishConfig.setPromptOnLocalOverwrite(false);
      }
      // The title line is written to the transfer tool window at the config's trace level before
      // the task is queued.
      FileTransferToolWindow.printWithTimestamp(project, server, fullConnectionName, ConsoleViewContentType.SYSTEM_OUTPUT, publishConfig.getTraceLevel());
      // The task records results in the project's revision tracker, and the mode decides whether
      // it merges or overwrites.
      TransferTask.ListBased task = new TransferTask.ListBased(project, ConnectionOwnerFactory.createConnectionOwner(project), false,
                                                               publishConfig, server, fullConnectionName, true, true, true,
              ProjectDeploymentRevisionTracker.getInstance(project),
                                                               mode) {
        @Override
        protected ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException {
          // Builds operations for this single file only: `processIncoming` appends its transfer
          // operations to `result` and returns its errors and exclusions, which are copied into a
          // fresh collection for the result.
          final List<TransferOperation> result = new ArrayList<>();
          final DeploymentPathUtils.ErrorsAndExclusions errors = new DeploymentPathUtils.ErrorsAndExclusions();
          final DeploymentPathUtils.ErrorsAndExclusions e = DeploymentPathUtils.processIncoming(DeploymentPathUtils.getLocalFile(file.getPath()),
                                                                                                context, result);
          errors.addAll(e);
          return new ResultWithErrors(result, errors);
        }
      };
      task.queue();
    }
  }

  /**
   * Shown when a remote check was cancelled; it offers three actions and, unlike the other
   * banners, does not save the document first.
   */
  public static class Cancel extends RemoteChangeNotificationPanelCreator {
    private final Deployable myServer;
    private final PublishConfig myConfig;

    public Cancel(VirtualFile file, @NotNull Project project, PublishConfig publishConfig, Deployable server) {
      super(file, project);
      myServer = server;
      myConfig = publishConfig;
    }

    @Override
    public EditorNotificationPanel createPanel(@NotNull FileEditor editor) {
      final EditorNotificationPanel panel = new EditorNotificationPanel();
      panel.setText(WDBundle.message("remote.file.check.was.cancelled"));
      // Retry asks the notifier to check this file again with the same config and server, which
      // can replace this banner.
      panel.createActionLabel(WDBundle.message("retry.command"), () ->
        RemoteChangeNotifier.getInstance(myProject).updateNotifications(myFile, myConfig, myServer)).setToolTipText(WDBundle
                                                                                                                     .message(
                                                                                                                       "retry.command"));
      // Hide acts only on the editor passed to `createPanel`; other editors showing the same file
      // keep their banner.
      panel.createActionLabel(WDBundle.message("hide"), () -> RemoteChangeNotifier.getInstance(myProject).hideNotification(editor)
      ).setToolTipText(WDBundle.message("hide"));
      // Opens the publish options settings page as a modal editor for this project.
      panel.createActionLabel(WDBundle.message("open.options"), () -> ShowSettingsUtil.getInstance().
        editConfigurable(myProject, new PublishOptionsConfigurable(myProject))).
        setToolTipText(WDBundle.message("open.options"));
      return panel;
    }
  }
}
