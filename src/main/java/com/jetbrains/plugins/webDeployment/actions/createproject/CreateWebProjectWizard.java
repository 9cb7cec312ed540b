/*
 * Runs a multi-step wizard whose steps all fill one shared CreateProjectModel, then builds and
 * opens a new project from that model once the dialog closes with OK. Without a server it only
 * opens the chosen local folder and applies the local root, exclude and test actions. With a
 * server it builds a path mapping, creates the project directory and writes the mappings into the
 * publish config. If the server needs transfer, it then downloads the files while collecting error
 * lines. After that it opens the project, renames it and its single module, copies the config into
 * it, applies remote and local actions, hooks auto-upload and reports any download errors.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.ide.RecentProjectsManager;
import com.intellij.ide.wizard.AbstractWizardEx;
import com.intellij.ide.wizard.AbstractWizardStepEx;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleWithNameAlreadyExists;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectUtil;
import com.intellij.openapi.project.ex.ProjectEx;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.platform.PlatformProjectOpenProcessor;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.webDeployment.AutoUploadComponent;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTrackerBase;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.DownloadAction;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.ui.DeploymentNotifier;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.HyperlinkEvent;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateWebProjectWizard extends AbstractWizardEx {

  private static final Logger LOG = Logger.getInstance(CreateWebProjectWizard.class);

  /**
   * Nullable; when present it parents the error dialog and is passed to the transfer task and
   * revision tracker, otherwise myComponent parents the dialog.
   */
  @Nullable
  private final Project myProject;

  @NotNull
  private final Component myComponent;

  /**
   * The same instance is handed to every step, so values the steps store here are what
   * doCreateProject reads.
   */
  private final CreateProjectModel myModel;

  /**
   * Download errors beyond this count are not listed in the balloon but reached through its
   * hyperlink.
   */
  private static final int MAX_ERRORS_IN_BALLOON = 2;

  /**
   * Both FileChooserStep instances share the model and differ only by the scenario they are built
   * for.
   */
  public static CreateWebProjectWizard createInstance(@Nullable Project proj, @NotNull final Component component) {
    final CreateProjectModel model = new CreateProjectModel();
    List<AbstractWizardStepEx> steps = new ArrayList<AbstractWizardStepEx>();
    steps.add(new ChooseScenarioStep(model));
    steps.add(new ChooseServerStep(model));
    steps.add(new AddServerStep(model));
    steps.add(new ChooseRemotePathStep(model));
    steps.add(new ChooseWebPathStep(model));
    steps.add(new SpecifyLocalPathStep(model));
    steps.add(new FileChooserStep(model, CreateProjectModel.Scenario.NoServer));
    steps.add(new FileChooserStep(model, CreateProjectModel.Scenario.LocalServer));
    steps.add(new PublishOptionsStep(model));
    return new CreateWebProjectWizard(proj, component, model, steps);
  }

  private CreateWebProjectWizard(@Nullable Project proj,
                                 @NotNull Component comp,
                                 CreateProjectModel model,
                                 List<? extends AbstractWizardStepEx> steps) {
    super(WDBundle.message("create.web.project"), proj, steps);
    myProject = proj;
    myComponent = comp;
    myModel = model;
  }

  @Override
  protected boolean canFinish() {
    // Finish is allowed only when the base wizard agrees and the current step names no next step,
    // so the user must reach the end of the chosen path.
    return super.canFinish() && ((AbstractWizardStepEx)getCurrentStepObject()).getNextStepId() == null;
  }

  @Override
  public void show() {
    // Creation starts only after the dialog has closed; cancelling creates nothing.
    super.show();

    if (isOK()) {
      doCreateProject();
    }
  }

  private void doCreateProject() {
    // With no server no mapping or config is written; the folder is simply opened as a project.
    if (myModel.scenario == CreateProjectModel.Scenario.NoServer) {
      final VirtualFile local = LocalFileSystem.getInstance().findFileByPath(myModel.localPath);
      // The model's localPath is expected to name an existing, valid directory at this point.
      LOG.assertTrue(local != null && local.isValid());

      // Store project creation location for next projects
      final VirtualFile parent = local.getParent();
      if (parent != null) {
        RecentProjectsManager.getInstance().setLastProjectCreationLocation(parent.getPath());
      }

      // Resource roots are applied before opening with no project, while exclude and test roots
      // need the opened project, so they run afterwards and are skipped when opening returns null.
      ActionTypeDescription.LOCAL_RESOURCE_ROOTS_ACTION_DESCRIPTION.apply(myModel.getLocalActionPaths(), local, null);
      final Project newProject = PlatformProjectOpenProcessor.getInstance().doOpenProject(local, null, false);

      if (newProject != null) {
        ActionTypeDescription.LOCAL_EXCLUDE_FOLDERS_ACTION_DESCRIPTION.apply(myModel.getLocalActionPaths(), local, newProject);
        ActionTypeDescription.LOCAL_TEST_ROOTS_ACTION_DESCRIPTION.apply(myModel.getLocalActionPaths(), local, newProject);
      }

      return;
    }

    final DeploymentPathMapping mapping = new DeploymentPathMapping();
    mapping.setLocalPath(myModel.localPath);
    // Only servers that transfer files get a deploy path; protocol-based access uses the chosen
    // server path as is, while a mounted folder uses the part of that path below the mount,
    // compared with the local file system's case sensitivity.
    if (myModel.getServer().needsTransfer()) {
      if (myModel.getServer().getFileTransferConfig().getAccessType().isProtocolBased()) {
        mapping.setDeployPath(myModel.getServerPath().path);
      }
      else {
        String deployPath = DeploymentPathUtils.getPathRemainder(myModel.getServer().getFileTransferConfig().getMountedFolder(),
                                                                 myModel.getServerPath().path,
                                                                 SystemInfo.isFileSystemCaseSensitive);
        // An empty or null remainder means the chosen path is the mounted folder itself, so the
        // deploy path falls back to the root separator.
        if (deployPath == null || deployPath.length() == 0) {
          deployPath =  myModel.getServer().getFileTransferConfig().getAccessType().isProtocolBased() ? "/" : File.separator;
        }
        mapping.setDeployPath(deployPath);
      }
    }
    // An empty web path becomes "/".
    mapping.setWebPath(myModel.webPath.length() > 0 ? myModel.webPath : "/");

    final String dialogTitle = WDBundle.message("create.web.project");
    final File local = new File(myModel.localPath);
    // An existing directory is reused; otherwise mkdirs also creates missing parents, and failure
    // shows an error dialog and stops before any config is touched.
    if (!local.exists() && !local.mkdirs()) {
      if (myProject != null) {
        Messages.showErrorDialog(myProject, WDBundle.message("failed.to.create.project.directory", local), dialogTitle);
      }
      else {
        Messages.showErrorDialog(myComponent, WDBundle.message("failed.to.create.project.directory", local), dialogTitle);
      }
      return;
    }

    // Refreshing inside a write action makes the virtual file system see a directory that may have
    // just been created, and the synchronous recursive refresh loads its current contents before
    // they are scanned.
    final VirtualFile baseDir = WriteAction.compute(() -> LocalFileSystem.getInstance().refreshAndFindFileByIoFile(new File(myModel.localPath)));
    baseDir.refresh(false, true);

    final PublishConfig publishConfig = myModel.getConfig();
    // The chosen server becomes the default and its mappings are replaced by the single mapping
    // built above.
    publishConfig.setDefaultGroupOrServerName(myModel.getServer().getName());
    publishConfig.setPathMappings(myModel.getServer().getId(), Collections.singletonList(mapping));

    // prepare config which is saved to project
    final Map<String, List<DeploymentPathMapping>> newEntries = new HashMap<String, List<DeploymentPathMapping>>();
    // Every server's mappings are copied into new lists; wizard-only TempDeploymentPathMapping
    // entries are turned into plain mappings, and the rest are cloned, so the saved config holds
    // none of the wizard's own mapping objects.
    for (Map.Entry<String, List<DeploymentPathMapping>> entry : publishConfig.getAllPathMappings().entrySet()) {
      final List<DeploymentPathMapping> newList = new ArrayList<DeploymentPathMapping>(entry.getValue().size());
      for (DeploymentPathMapping map : entry.getValue()) {
        if (map instanceof ChooseRemotePathStep.TempDeploymentPathMapping) {
          newList.add(((ChooseRemotePathStep.TempDeploymentPathMapping)map).cloneAsDeploymentPathMapping());
        }
        else {
          newList.add(map.clone());
        }
      }
      newEntries.put(entry.getKey(), newList);
    }
    publishConfig.setPathMappings(newEntries);

    final List<String> downloadErrors = new ArrayList<String>();
    if (myModel.getServer().needsTransfer()) {
      // copy files from server to local folder
      final PublishConfig taskConfig = publishConfig.clone();
      taskConfig.setStopOnFirstError(false);
      // The finally block stores FALSE when doRun throws, so a failed run still reads as false
      // below.
      final Ref<Boolean> result = new Ref<Boolean>();
      // The tracker is named after the project directory, starts with its file records cleared by
      // the initializer block, and is disposed in the finally block whatever the task's outcome.
      final DeploymentRevisionTracker tracker = new DeploymentRevisionTrackerBase(myProject, new File(myModel.localPath).getName(), myModel.localPath) {
        {
          clearFiles();
        }
      };
      try {
        new TransferTask.ListBased(myProject, ConnectionOwnerFactory.createConnectionOwner(myProject, myComponent),
                                   false, taskConfig, Deployable.create(myModel.getServer()), WDBundle.message("downloading.project.files"),
                                   false, false, true, tracker) {
          @Override
          public void run(@NotNull ProgressIndicator indicator) {
            try {
              result.set(doRun(indicator));
            }
            finally {
              if (result.isNull()) {
                result.set(Boolean.FALSE);
              }
            }
          }

          @Override
          protected ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException {
            // The download covers whatever DownloadAction.scanFiles yields for the project base
            // directory alone.
            return DownloadAction.scanFiles(context, Collections.singletonList(baseDir));
          }

          @Override
          protected void print(String message, final ConsoleViewContentType contentType) {
            // Only error output is kept, for the later balloon; all other console lines are
            // dropped.
            if (contentType == ConsoleViewContentType.ERROR_OUTPUT) {
              downloadErrors.add(message);
            }
          }

          @Override
          protected void showBalloon(MessageType messageType, final String text, final boolean summary) {
            // Only a summary error is shown, as a modal dialog posted through invokeLater; other
            // balloons are suppressed.
            if (summary && messageType == MessageType.ERROR) {
              ApplicationManager.getApplication().invokeLater(() -> Messages.showErrorDialog(text, dialogTitle));
            }
          }
        }.queue();
      }
      finally {
        Disposer.dispose(tracker);
      }
      // A failed or aborted download stops here without opening a project, although files already
      // downloaded stay on disk.
      if (!result.get()) {
        return;
      }
    }

    // Store project creation location for next projects
    final File parent = local.getParentFile();
    if (parent != null) {
      RecentProjectsManager.getInstance().setLastProjectCreationLocation(parent.getPath());
    }

    // Remote resource roots need the server and the final config, and like local resource roots
    // they are applied before the project is opened.
    ActionTypeDescription.REMOTE_RESOURCE_ROOTS_ACTION_DESCRIPTION.apply(myModel.getRemoteActionPaths(), baseDir, null, myModel.getServer(),
                                                                         publishConfig);
    ActionTypeDescription.LOCAL_RESOURCE_ROOTS_ACTION_DESCRIPTION.apply(myModel.getLocalActionPaths(), baseDir, null);

    final Project newProject = PlatformProjectOpenProcessor.getInstance().doOpenProject(baseDir, null, false);

    if (newProject != null) {
      // Renaming happens only when a project name was given; save() persists the new name.
      if (!StringUtil.isEmpty(myModel.projectName)) {
        ((ProjectEx) newProject).setProjectName(myModel.projectName);
        newProject.save();

        final Module[] modules = ModuleManager.getInstance(newProject).getModules();
        // The module is renamed only when the project has exactly one module whose name differs; a
        // name clash is logged rather than aborting creation.
        if (modules.length == 1) {
          final Module module = modules[0]; 
          if (!myModel.projectName.equals(module.getName())) {
            ProjectUtil.modifyModules(newProject, moduleModel -> {
              try {
                moduleModel.renameModule(module, myModel.projectName);
              }
              catch (ModuleWithNameAlreadyExists e) {
                LOG.error("Module's old name differs from new, but exception was thrown while renaming", e);
              }
              return null;
            });
          }
        }
      }

      // The project may have been disposed while saving or renaming; the steps below need it
      // alive, so the check is repeated before each later block.
      if (newProject.isDisposed()) {
        return;
      }

      // The wizard's config, with its cloned mappings, becomes the new project's deployment
      // config.
      publishConfig.copyTo(PublishConfig.getInstance(newProject));
      ActionTypeDescription.REMOTE_EXCLUDE_FOLDERS_ACTION_DESCRIPTION
        .apply(myModel.getRemoteActionPaths(), baseDir, newProject, myModel.getServer(), publishConfig);
      ActionTypeDescription.LOCAL_EXCLUDE_FOLDERS_ACTION_DESCRIPTION.apply(myModel.getLocalActionPaths(), baseDir, newProject);
      ActionTypeDescription.LOCAL_TEST_ROOTS_ACTION_DESCRIPTION.apply(myModel.getLocalActionPaths(), baseDir, newProject);

      if (newProject.isDisposed()) {
        return;
      }

      // Registers or removes the auto-upload listener for the new project, which now holds the
      // copied config.
      AutoUploadComponent.getInstance(newProject).addOrRemoveListener(newProject);

      if (!downloadErrors.isEmpty()) {
        // For example, five errors give the header, the first two errors and the hyperlink text,
        // while two errors give both lines and no link.
        final StringBuilder text = getBalloonText(ContainerUtil.getFirstItems(downloadErrors, MAX_ERRORS_IN_BALLOON));
        if (downloadErrors.size() > MAX_ERRORS_IN_BALLOON) {
          text.append("\n").append(WDBundle.message("show.all.errors.hyperlink"));
        }

        if (newProject.isDisposed()) {
          return;
        }

        final NotificationListener listener = new NotificationListener.Adapter() {
          @Override
          protected void hyperlinkActivated(@NotNull Notification notification, @NotNull HyperlinkEvent e) {
            // The hyperlink opens a warning dialog listing every collected error, not just those
            // in the balloon.
            Messages.showWarningDialog(newProject, getBalloonText(downloadErrors).toString(),
                                       WDBundle.message("create.project.error.dialog.title"));
          }
        };

        ToolWindowManager mgr = ToolWindowManager.getInstance(newProject);
        // Printing and the balloon are deferred through the tool window manager, so they go to the
        // file transfer console and a warning balloon for the new project.
        mgr.invokeLater(() -> {
          FileTransferToolWindow.printWithTimestamp(newProject, myModel.getServer(), text.toString(), ConsoleViewContentType.ERROR_OUTPUT);
          DeploymentNotifier.notifyWithBalloon(null, text.toString(), NotificationType.WARNING, listener, newProject,
                                  FileTransferToolWindow.ID_PROVIDER);
        });
      }
    }
  }

  /**
   * Starts with the header message and adds each message on its own line; an empty collection
   * yields the header alone.
   */
  private static StringBuilder getBalloonText(final Collection<String> messages) {
    final StringBuilder result = new StringBuilder(WDBundle.message("create.web.project.errors"));
    for (String message : messages) {
      result.append("\n").append(message);
    }
    return result;
  }
}
