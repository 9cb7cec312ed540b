/*
 * Uploads files to a deployment server, starting from one of three inputs: VCS changes, local
 * roots or remote files. execute builds a title, saves open documents for the files involved, then
 * creates a list-based TransferTask whose buildOperationsList scans the same input to produce
 * transfer operations. The task reuses the connection passed in, which may be null, and logs an
 * upload activity at start and finish. The title is printed to the transfer tool window before
 * ProgressManager runs the task. getLocalRoots maps remote files back to existing local files
 * through the config's path mappings.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.internal.statistic.IdeActivity;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ChangeList;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.AutoUploadComponent;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DistinctRootsCollections;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.UploadCheckinHandlerFactory;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.Mappable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.statistic.DeploymentActivitiesUsageTriggerCollector;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadFilesAction extends LoadFilesAction {
  private static final Logger LOG = Logger.getInstance(UploadFilesAction.class);

  @Override
  @Nls
  @NotNull
  protected String getLoadHereMessage() {
    return WDBundle.message("action.title.upload.here");
  }

  @Override
  @Nls
  @NotNull
  protected String getLoadToServerMessage(final WebServerGroupingWrap wrap) {
    return WDBundle.message("action.title.upload.to", wrap.getName());
  }

  @Override
  @Nls
  @NotNull
  protected String getServerChooserTitle() {
    return WDBundle.message("choose.server.to.upload.to");
  }

  @Override
  protected void execute(@NotNull final Project project, PublishConfig publishConfig, @NotNull final Deployable server, final Change[] changes, final ChangeList[] changeLists,
                         final FileObject[] remoteFiles, @Nullable final RemoteConnection connection, final Collection<VirtualFile> roots) {
    final String title;
    // The checks go changes first, then roots, then remote files, and buildOperationsList uses the
    // same order, so the documents saved here belong to the same files that are later scanned.
    if (changes != null) {
      // The changelist's name is used only when exactly one changelist is given and every one of
      // its changes is selected: 3 of 3 changes gives the changelist title, 2 of 3 falls through
      // to the generic changes title.
      if (changeLists != null && changeLists.length == 1 && changeLists[0].getChanges().size() == changes.length) {
        title = WDBundle.message("upload.changelist.to", changeLists[0].getName(), StringUtil.notNullize(server.getName()));
      }
      else {
        // Passes the change count plus a value that is 1 for a single change and 2 otherwise, so 5
        // changes pass 5 and 2.
        title = WDBundle.message("upload.changes.to", changes.length, changes.length == 1 ? 1 : 2, StringUtil.notNullize(server.getName()));
      }
      AutoUploadComponent.saveDocumentsSilently(project, changes);
    }
    else if (roots != null) {
      title = WDBundle.message("upload.to", StringUtil.notNullize(server.getName()));
      AutoUploadComponent.saveDocumentsSilently(project, roots);
    }
    else {
      title = WDBundle.message("upload.to", StringUtil.notNullize(server.getName()));
      // With only remote files selected, the documents to save are the local counterparts found
      // through the path mappings.
      AutoUploadComponent.saveDocumentsSilently(project, getLocalRoots(publishConfig, remoteFiles, server));
    }

    final TransferTask transferTask =
      new TransferTask.ListBased(project, ConnectionOwnerFactory.createConnectionOwner(project), true, publishConfig, server, title, true, true, true,
                                 ProjectDeploymentRevisionTracker.getInstance(project)) {

        // Assigned in beforeTaskStarted and read in onFinished, so the finish log depends on the
        // start hook having run first.
        private IdeActivity myActivity;

        @Override
        protected ResultWithErrors buildOperationsList(final ExecutionContext context) throws FileSystemException {
          if (changes != null) {
            return UploadCheckinHandlerFactory.doScanFiles(context, Arrays.asList(changes));
          }
          else if (roots != null) {
            return PublishActionUtil.scanFiles(context, roots);
          }
          // Reaching this line means both changes and roots are null, so remoteFiles is the only
          // input left and must be set.
          LOG.assertTrue(remoteFiles != null);
          final DistinctRootsCollections.FileObjects uploadRoots = new DistinctRootsCollections.FileObjects(remoteFiles);
          final List<TransferOperation> result = new ArrayList<TransferOperation>();
          DeploymentPathUtils.ErrorsAndExclusions errors = new DeploymentPathUtils.ErrorsAndExclusions();

          for (FileObject uploadRoot : uploadRoots) {
            // Each root is refreshed before processIncoming appends its operations to result.
            // Errors and exclusions from every root are merged into one ResultWithErrors.
            DeploymentPathUtils.refreshRemoteFile(uploadRoot, context);
            final DeploymentPathUtils.ErrorsAndExclusions e = DeploymentPathUtils.processIncoming(uploadRoot, context, result);
            errors.addAll(e);
          }
          return new ResultWithErrors(result, errors);
        }

        @Override
        protected RemoteConnection getExistingConnection() {
          // Hands back the connection given to execute, which may be null.
          return connection;
        }

        @Override
        protected void beforeTaskStarted() {
          myActivity = DeploymentActivitiesUsageTriggerCollector.logUploadBegan(project);
        }

        @Override
        public void onFinished() {
          DeploymentActivitiesUsageTriggerCollector.logUploadFinished(myActivity);
        }
      };

    FileTransferToolWindow.printWithTimestamp(project, server, title, ConsoleViewContentType.SYSTEM_OUTPUT, publishConfig.getTraceLevel());
    ProgressManager.getInstance().run(transferTask);
  }

  /**
   * For each remote root, the nearest deploy-to-local mapping is tried first. Child mappings are
   * used only when no such mapping exists. Only local files that exist and are valid end up in the
   * result, so the collection can be empty.
   */
  public static Collection<VirtualFile> getLocalRoots(PublishConfig publishConfig, final FileObject[] remoteFiles, Deployable server) {
    final Collection<VirtualFile> result = new ArrayList<VirtualFile>();
    final DistinctRootsCollections.FileObjects remoteRoots = new DistinctRootsCollections.FileObjects(remoteFiles);
    for (FileObject remoteRoot : remoteRoots) {
      final FileName name = remoteRoot.getName();
      // getFirst takes the mapping out of the returned pair. A null mapping means no mapping
      // covers this remote path.
      DeploymentPathMapping parentMapping = publishConfig.getNearestMappingDeploy2Local(name, false, server).getFirst();
      if (parentMapping != null) {
        processMapping(result, name, server, parentMapping);
        continue;
      }
      // no mapping covers the remote root: collect the local roots of all mappings below it
      final Collection<DeploymentPathMapping> childMappings = publishConfig.getChildMappingsDeploy2Local(name, server).getFirst();
      for (DeploymentPathMapping childMapping : childMappings) {
        processMapping(result, name, server, childMapping);
      }
    }
    return result;
  }

  /**
   * Maps the remote name to a local path with the given mapping. The path is added only if
   * LocalFileSystem finds a valid file there; missing paths are dropped without any error.
   */
  private static void processMapping(@NotNull Collection<VirtualFile> result,
                                     @NotNull FileName remoteRootName,
                                     @NotNull Mappable server,
                                     @NotNull DeploymentPathMapping parentMapping) {
    final VirtualFile localRoot =
      LocalFileSystem.getInstance().findFileByPath(parentMapping.mapToLocalPath(remoteRootName, server));
    if (localRoot != null && localRoot.isValid()) {
      result.add(localRoot);
    }
  }
}
