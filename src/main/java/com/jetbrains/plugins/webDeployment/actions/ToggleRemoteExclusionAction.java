/*
 * Lets the user exclude remote files chosen in a deployment server browser from download, or
 * remove that exclusion, by editing the publish config's excluded-path list for one server. update
 * enables the action and picks its popup wording from the first selected item only: "exclude" when
 * that item has a nearest mapping, "remove from excluded" when it is already excluded by name or
 * by a remote excluded path. actionPerformed reads the first item's current state through
 * isSelected, inverts it, and setSelected applies the new state to every selected item. If any
 * path changed, setSelected then publishes an excluded-paths change on the application message bus
 * and starts a background task that refreshes the affected server-tree subtrees.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DistinctRootsCollections;
import com.jetbrains.plugins.webDeployment.ServerTreeContentListener;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.actions.createproject.ServerTreeForm;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Being DumbAware, the action stays available while the IDE is indexing.
 */
public class ToggleRemoteExclusionAction extends AnAction implements DumbAware {
  public ToggleRemoteExclusionAction(@Nullable Icon icon) {
    super(WDBundle.message("excluded.from.download.action.title"), WDBundle.message("exclude.path.action.description"),
          icon);
  }

  public ToggleRemoteExclusionAction() {
    this(null);
  }

  /**
   * Checks run in a fixed order: selection, then deployable, then publish config. The first
   * failure disables the action, and in popups it also hides it.
   */
  public void update(@NotNull AnActionEvent event) {
    FileObject[] remoteFiles = event.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    final Presentation presentation = event.getPresentation();
    final String place = event.getPlace();

    if (remoteFiles == null || remoteFiles.length == 0) {
      setEnabled(presentation, false, place);
      return;
    }

    final Deployable serverConfig = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    if (serverConfig == null) {
      setEnabled(presentation, false, place);
      return;
    }
    final PublishConfig publishConfig = event.getData(WebDeploymentDataKeys.PUBLISH_CONFIG);
    // Only popup menus get the state-specific text; other places keep the constructor's title.
    final boolean popupPlace = ActionPlaces.isPopupPlace(place);
    if (publishConfig == null) {
      setEnabled(presentation, false, place);
    }
    else if (publishConfig.getNearestMappingDeploy2Local(remoteFiles[0], false, serverConfig).getFirst() != null) {
      if (popupPlace) {
        presentation.setText(WDBundle.message("exclude.path.action.title"));
        presentation.setDescription(WDBundle.message("exclude.path.action.description"));
      }
      setEnabled(presentation, true, place);
    }
    else if (isPathExcluded(remoteFiles[0], publishConfig, serverConfig)) {
      if (popupPlace) {
        presentation.setText(WDBundle.message("remove.path.from.excluded.action.title"));
        presentation.setDescription(WDBundle.message("remove.from.excluded.paths.action.description"));
      }
      setEnabled(presentation, true, place);
    }
    else {
      setEnabled(presentation, false, place);
    }
  }

  /**
   * In popups a disabled action is also hidden; elsewhere it stays visible but greyed out.
   */
  private static void setEnabled(Presentation presentation, boolean enabled, String place) {
    presentation.setEnabled(enabled);
    if (ActionPlaces.isPopupPlace(place)) {
      presentation.setVisible(enabled);
    }
  }

  /**
   * Returns true if the item matches a name-based exclusion, or if any non-local excluded entry of
   * this server is a parent of its remote name.
   */
  private static boolean isPathExcluded(final FileObject remoteFile,
                                        final PublishConfig publishConfig,
                                        final Deployable serverConfig) {
    if (publishConfig.isExcludedByName(serverConfig.getPresentablePath(remoteFile))) {
      return true;
    }
    final List<ExcludedPath> excludedPaths = publishConfig.getExcludedPaths(serverConfig.getId());
    for (ExcludedPath excludedPath : excludedPaths) {
      if (!excludedPath.isLocal() && excludedPath.isParentForRemotePath(remoteFile.getName(), false, serverConfig)) {
        return true;
      }
    }
    return false;
  }

  public final void actionPerformed(@NotNull AnActionEvent e) {
    // The toggle direction comes from the first selected item alone; items already in the target
    // state are skipped later.
    final boolean state = !isSelected(e);
    setSelected(e, state);
  }

  /**
   * Counts as excluded when the presentable path is excluded by name, or when no mapping is found
   * and the pair's second value is Boolean.TRUE. Any missing data yields false, so the action will
   * then try to exclude.
   */
  private static boolean isSelected(final AnActionEvent event) {
    Deployable serverConfig = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    PublishConfig publishConfig = event.getData(WebDeploymentDataKeys.PUBLISH_CONFIG);
    if (serverConfig == null || publishConfig == null) {
      return false;
    }
    FileObject[] files = event.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    if (files == null || files.length == 0) return false;

    if (publishConfig.isExcludedByName(serverConfig.getPresentablePath(files[0]))) {
      return true;
    }
    final Pair<DeploymentPathMapping, Boolean> mapping = publishConfig.getNearestMappingDeploy2Local(files[0], false, serverConfig);
    return mapping.getFirst() == null && Boolean.TRUE == mapping.getSecond();
  }

  /**
   * For access types that are not protocol based, the stored path is the part of the presentable
   * path below the mounted folder. Otherwise it is the path of the file object's name.
   */
  private static WebServerConfig.RemotePath getRemotePathForMappings(final FileObject file, final Deployable serverConfig) {
    String remotePathPresentation;
    if (!serverConfig.getAccessType().isProtocolBased()) {
      remotePathPresentation =
        DeploymentPathUtils.getPathRemainder(serverConfig.getMountedFolder(), serverConfig.getPresentablePath(file),
                                             serverConfig.isCaseSensitive());
    }
    else {
      remotePathPresentation = file.getName().getPath();
    }
    return new WebServerConfig.RemotePath(remotePathPresentation);
  }

  private void setSelected(final AnActionEvent event, final boolean state) {
    final FileObject[] files0 = event.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    final Iterable<FileObject> files;
    if (state) {
      // when excluding, items nested in other selected items are skipped
      files = new DistinctRootsCollections.FileObjects(files0) {
        protected boolean isAncestor(@NotNull FileObject ancestor, @NotNull FileObject fileObject) {
          return fileObject.getName().isAncestor(ancestor.getName());
        }
      };
    }
    else {
      // Only the un-exclude branch checks for a null selection here.
      if (files0 == null) {
        return;
      }
      files = Arrays.asList(files0);
    }

    final Deployable serverConfig = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    final PublishConfig publishConfig = event.getData(WebDeploymentDataKeys.PUBLISH_CONFIG);
    if (publishConfig == null || serverConfig == null) return;

    // Set when an item can only be un-excluded by changing the name-based exclusion setting, which
    // this action does not edit.
    boolean cannotExcludeByName = false;
    Project project = event.getProject();
    // The list is fetched once, changed in place across all items, and written back after each
    // item that is processed.
    final List<ExcludedPath> excludedPaths = publishConfig.getExcludedPaths(serverConfig.getId());
    final List<String> pathsToRefresh = new ArrayList<String>();
    for (FileObject path : files) {
      final Pair<DeploymentPathMapping, Boolean> mappingPair = publishConfig.getNearestMappingDeploy2Local(path, false, serverConfig);
      // Same test as isSelected, applied to each item so that items already in the requested state
      // are left alone.
      boolean isSelected =
        publishConfig.isExcludedByName(serverConfig.getPresentablePath(path)) ||
        mappingPair.getFirst() == null && Boolean.TRUE == mappingPair.getSecond();
      if (isSelected == state) {
        continue;
      }

      if (state) {
        // New entries are remote, not local, and record the mapping-relative path from
        // getRemotePathForMappings.
        ExcludedPath newRemotePath =
          new ExcludedPath(getRemotePathForMappings(path, serverConfig).path, false);
        excludedPaths.add(newRemotePath);
        pathsToRefresh.add(serverConfig.getPresentablePath(path));
      }
      else {
        // The flag only records this; the item still goes on to look for an excluded-path entry.
        if (publishConfig.isExcludedByName(serverConfig.getPresentablePath(path))) {
          cannotExcludeByName = true;
        }
        ExcludedPath nearest = null;
        // Among the remote entries that are parents of the item, this keeps the one for which the
        // current choice reports isParent, that is, the most nested match.
        for (ExcludedPath excludedPath : excludedPaths) {
          if (!excludedPath.isLocal() &&
              excludedPath.isParentForRemotePath(path.getName(), false, serverConfig) &&
              (nearest == null || nearest.isParent(excludedPath, serverConfig))) {
            nearest = excludedPath;
          }
        }
        // An item reported as excluded must have either a matching entry or a name-based
        // exclusion.
        assert nearest != null || cannotExcludeByName;
        if (nearest != null) {
          // When the check with the flag set to true passes, the entry is removed directly.
          // Otherwise the exclusion comes from an ancestor entry, and removing it also un-excludes
          // everything else under that ancestor, so the user is asked first.
          if (nearest.isParentForRemotePath(path.getName(), true, serverConfig)) {
            excludedPaths.remove(nearest);
            pathsToRefresh.add(serverConfig.getPresentablePath(path));
          }
          else {
            final String shortPath = ServerTreeForm.getMountedServerRelativePath(serverConfig.getPresentablePath(path), serverConfig);
            final String text =
              WDBundle.message("file.0.is.child.of.excluded.file.change.parent.settings.warning.message", shortPath, nearest.getPath());
            int result;
            // Without a real project, the dialog is parented to the server tree if one is in the
            // event, and otherwise shown without a parent.
            if (project == null || project.isDefault()) {
              ServerTree tree = event.getData(WebDeploymentDataKeys.SERVER_TREE);
              if (tree != null) {
                result = Messages.showOkCancelDialog(tree, text, WDBundle.message("remove.path.from.excluded.error.title"), "Remove",
                                                     Messages.CANCEL_BUTTON, Messages.getQuestionIcon());
              }
              else {
                result = Messages.showOkCancelDialog(text, WDBundle.message("remove.path.from.excluded.error.title"), "Remove",
                                                     Messages.CANCEL_BUTTON, Messages.getQuestionIcon());
              }
            }
            else {
              result = Messages.showOkCancelDialog(project, text, WDBundle.message("remove.path.from.excluded.error.title"), "Remove",
                                                   Messages.CANCEL_BUTTON, Messages.getQuestionIcon());
            }
            // Cancelling skips this item only; the list is left unchanged for it.
            if (result != Messages.OK) {
              continue;
            }
            excludedPaths.remove(nearest);
            // The refresh target is the removed ancestor, not the item. For non-protocol access it
            // is joined onto the mounted folder using the platform file separator.
            if (!serverConfig.getAccessType().isProtocolBased()) {
              pathsToRefresh.add(DeploymentPathUtils.join(serverConfig.getMountedFolder(), nearest.getPath(), File.separatorChar));
            }
            else {
              pathsToRefresh.add(nearest.getPath());
            }
          }
        }
      }
      // Written back inside the loop, so an item processed before a later cancel is still saved.
      publishConfig.setExcludedPaths(serverConfig.getId(), excludedPaths);
    }
    if (cannotExcludeByName) {
      // Shown once after the loop, however many items were excluded by name.
      Messages.showInfoMessage(WDBundle.message("some.paths.were.skipped.as.excluded.by.name.change.that.setting.in.settings.deployment.options"),
                               WDBundle.message("remove.path.from.excluded.error.title"));
    }
    // Nothing was changed, so no event is published and no refresh is run.
    if (pathsToRefresh.isEmpty()) {
      return;
    }
    final DeploymentConfigChangeListener publisher =
      ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG);
    // Listeners are notified synchronously, before the background refresh starts.
    publisher.excludedPathsChanged();

    // Makes the refresh task start in the background rather than in a modal progress dialog.
    final PerformInBackgroundOption backgroundOption = new PerformInBackgroundOption() {
      public boolean shouldStartInBackground() {
        return true;
      }
    };
    // The false argument makes the task non-cancellable.
    ProgressManager.getInstance().run(new Task.Backgroundable(
      project,
      StringUtil.toTitleCase(WDBundle.message("refreshing.remote.files")),
      false, backgroundOption) {
      public void run(@NotNull ProgressIndicator indicator) {
        indicator.setText(WDBundle.message("refreshing.remote.files"));
        indicator.setIndeterminate(true);

        // The collected strings are presentable paths or mounted-folder joins, wrapped here as
        // RemotePath values.
        List<WebServerConfig.RemotePath> refreshList = new ArrayList<WebServerConfig.RemotePath>(pathsToRefresh.size());
        for (String s : pathsToRefresh) {
          refreshList.add(new WebServerConfig.RemotePath(s));
        }

        // Every path goes into one refreshSubtree call, with the first path passed as the extra
        // target. The earlier empty check guarantees that get(0) exists.
        ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.SERVER_TREE)
          .refreshSubtree(serverConfig, refreshList, false, false, refreshList.get(0), this);
      }
    });
  }

  @Override
  public boolean displayTextInToolbar() {
    return true;
  }
}
