/*
 * Decides whether file-transfer actions apply and runs them against deployment servers, for three
 * input sources: VCS changes, selected local files, or remote items from the server browser. In
 * update, getExtraWraps and isEnabled find the candidate server wraps. They take the first source
 * present in the event and filter servers through findWraps and checkServer, and results for
 * changes and files are cached in DeploymentCache. Then update sets the action's visibility or
 * enabled state and its text from those wraps. actionPerformed works out the wraps again, either
 * runs the single wrap at once or lets the user choose one, and then the wrap-level execute
 * filters that wrap's servers and hands each server that passes to the subclass's per-Deployable
 * execute.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vcs.VcsDataKeys;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ChangeList;
import com.intellij.openapi.vcs.changes.ContentRevision;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.DeploymentCache;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the user-facing messages and the per-Deployable transfer; the isChooseServer
 * and isHandleVcsChanges hooks switch between default-server and chooser modes and turn change
 * handling on or off.
 */
public abstract class LoadFilesAction extends DumbAwareAction {
  private static final Logger LOG = Logger.getInstance(LoadFilesAction.class);

  @Override
  public void update(@NotNull final AnActionEvent e) {
    // The action counts as invoked from the remote browser whenever the data context carries the
    // server tree.
    boolean onRemoteBrowser = e.getData(WebDeploymentDataKeys.SERVER_TREE) != null;
    Collection<WebServerGroupingWrap> wraps = getExtraWraps(e, onRemoteBrowser, isChooseServer(), isHandleVcsChanges());
    // Only non-chooser variants get their text replaced. With chooseServer false, findWraps yields
    // at most one wrap and the remote-items path yields a singleton, so the first wrap is the one
    // the action will use.
    if (!isChooseServer()) {
      if (onRemoteBrowser) {
        e.getPresentation().setText(getLoadHereMessage());
      }
      else if (!wraps.isEmpty()) {
        e.getPresentation().setText(getLoadToServerMessage(wraps.iterator().next()));
      }
    }
    // Popups hide an inapplicable action, while toolbars and main menus keep it visible but
    // disabled.
    if (ActionPlaces.isPopupPlace(e.getPlace())) {
      e.getPresentation().setVisible(!wraps.isEmpty());
    }
    else {
      e.getPresentation().setEnabled(!wraps.isEmpty());
    }
  }

  @Nls
  @NotNull
  protected abstract String getLoadHereMessage();

  @Nls
  @NotNull
  protected abstract String getLoadToServerMessage(WebServerGroupingWrap wrap);

  @Nls
  @NotNull
  protected abstract String getServerChooserTitle();

  /**
   * Returns the wraps that make the action applicable; an empty result means hide or disable it.
   * It is shared by update and may be called with other flag values by code outside this class.
   */
  @NotNull
  static Collection<WebServerGroupingWrap> getExtraWraps(AnActionEvent e,
                                                         boolean onRemoteBrowser,
                                                         boolean chooseServer,
                                                         boolean isHandleVcsChanges) {
    Collection<WebServerGroupingWrap> wraps;
    // A chooser variant is never offered inside the remote browser, so it short-circuits to empty
    // without looking at any data.
    if (chooseServer && onRemoteBrowser) {
      wraps = Collections.emptyList();
    }
    else {
      wraps = isEnabled(e, chooseServer, isHandleVcsChanges);
      // in popups, the chooser is hidden when the only candidate is the default single server
      if (chooseServer && wraps.size() == 1 && ActionPlaces.isPopupPlace(e.getPlace())
          && wraps.iterator().next().isSingleServer()) {
        final Project project = e.getProject();
        // The && binds tighter than ||, so a missing project always hides the chooser, and
        // otherwise it is hidden only when a default name exists and equals the sole wrap's name.
        // For example, default "prod" with a sole wrap "prod" gives empty; with a sole wrap
        // "staging" the list is kept.
        if (project == null || PublishConfig.getInstance(project).getDefaultServerOrGroupName() != null
            && StringUtil.equals(wraps.iterator().next().getName(), PublishConfig.getInstance(project).getDefaultServerOrGroupName())) {
          wraps = Collections.emptyList();
        }
      }
    }
    return wraps;
  }

  /**
   * Defaults to false, meaning the action runs against the default server or group; subclasses
   * return true to show a server chooser.
   */
  protected boolean isChooseServer() {
    return false;
  }

  /**
   * When a subclass returns false, the VCS CHANGES data is ignored in both update and
   * actionPerformed, and the action falls back to the selected files.
   */
  protected boolean isHandleVcsChanges() {
    return true;
  }

  /**
   * Sources are tried in a fixed order: changes, then selected local files, then remote items. The
   * first non-null source decides the result even if it yields no wraps, so later sources are
   * never consulted.
   */
  @NotNull
  private static Collection<WebServerGroupingWrap> isEnabled(AnActionEvent e, boolean chooseServer, boolean handleVcsChanged) {
    if ("RemoteHostDialogPopup".equals(e.getPlace())) {
      return Collections.emptyList();
    }
    final Project project = e.getProject();
    // Disposed and default projects have no usable publish configuration here, so the action stays
    // off.
    if (project == null || project.isDisposed() || project.isDefault()) {
      return Collections.emptyList();
    }
    final PublishConfig publishConfig = PublishConfig.getInstance(project);
    if (handleVcsChanged) {
      final Change[] changes = e.getData(VcsDataKeys.CHANGES);
      if (changes != null) {
        return findSuitableWraps(project, publishConfig, changes, chooseServer);
      }
    }
    VirtualFile[] selectedFiles = PublishActionUtil.getVirtualFiles(e);
    if (selectedFiles != null) {
      return findSuitableWraps(project, publishConfig, selectedFiles, chooseServer);
    }
    final FileObject[] remoteFiles = e.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    if (remoteFiles != null) {
      final Deployable myServer = e.getData(WebDeploymentDataKeys.DEPLOYABLE);
      // The remote browser is expected to provide the Deployable together with the remote items. A
      // non-null result from validateFastInternal is treated as a configuration problem, which
      // disables the action.
      LOG.assertTrue(myServer != null);
      if (myServer.validateFastInternal() != null) {
        return Collections.emptyList();
      }
      // One remote item is enough: it qualifies when a mapping covers it or when any mapping lies
      // beneath it, and the deployable's own server config is then wrapped as the only candidate.
      for (FileObject child : remoteFiles) {
        if (publishConfig.getNearestMappingDeploy2Local(child, false, myServer).getFirst() != null
            || !publishConfig.getChildMappingsDeploy2Local(child, myServer).getFirst().isEmpty()) {
          return Collections.singletonList(WebServerGroupingWrap.wrap(myServer.computeWebServerConfig()));
        }
      }
    }
    return Collections.emptyList();
  }

  /**
   * Candidates are all grouped servers in chooser mode, otherwise only the default server or group
   * (possibly none). A group is kept when at least one of its servers needs transfer, passes fast
   * validation and satisfies include.
   */
  @NotNull
  private static Collection<WebServerGroupingWrap> findWraps(@NotNull Project project,
                                                             @NotNull PublishConfig publishConfig,
                                                             @NotNull Condition<WebServerConfig> include,
                                                             boolean chooseServer) {
    final Collection<WebServerGroupingWrap> wraps;
    if (chooseServer) {
      wraps = GroupedServersConfigManager.getInstance(project).getGroupedServers();
    }
    else {
      final WebServerGroupingWrap wrap = publishConfig.findDefaultServerOrGroupAsWrap();
      wraps = wrap != null ? Collections.singletonList(wrap) : Collections.<WebServerGroupingWrap>emptyList();
    }
    final Collection<WebServerGroupingWrap> result = new ArrayList<WebServerGroupingWrap>();
    for (WebServerGroupingWrap group : wraps) {
      for (WebServerConfig server : group.getServers()) {
        if (server.needsTransfer() && server.getFileTransferConfig().validateFast() == null) {
          if (include.value(server)) {
            result.add(group);
            // Stop after the first qualifying server so a group is added only once.
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * The cache is keyed by config, chooser flag and the file array. A null lookup means a miss, in
   * which case the computed result, even an empty one, is stored under the same key.
   */
  @NotNull
  static Collection<WebServerGroupingWrap> findSuitableWraps(@NotNull Project project,
                                                             @NotNull final PublishConfig publishConfig,
                                                             @NotNull final VirtualFile[] roots,
                                                             boolean chooseServer) {
    final DeploymentCache deploymentCache = DeploymentCache.getInstance(project);
    final Collection<WebServerGroupingWrap> cachedResult = deploymentCache.getSuitableWrapsForFiles(publishConfig,
                                                                                                    chooseServer,
                                                                                                    roots);
    if (cachedResult != null) {
      return cachedResult;
    }
    final Collection<WebServerGroupingWrap> result = findWraps(project, publishConfig, new Condition<WebServerConfig>() {
      @Override
      public boolean value(final WebServerConfig server) {
        return checkServer(publishConfig, server, roots);
      }
    }, chooseServer);
    // Empty results are cached too, so later update calls skip the mapping checks.
    deploymentCache.setSuitableWrapsForFiles(publishConfig, chooseServer, roots, result);
    return result;
  }

  @NotNull
  private static Collection<WebServerGroupingWrap> findSuitableWraps(@NotNull final Project project,
                                                                     @NotNull final PublishConfig publishConfig,
                                                                     @NotNull final Change[] changes,
                                                                     boolean chooseServer) {
    // This is the same cache pattern as the file overload, but keyed by the change array.
    final DeploymentCache deploymentCache = DeploymentCache.getInstance(project);
    final Collection<WebServerGroupingWrap> cachedResult = deploymentCache.getSuitableWrapsForChanges(publishConfig,
                                                                                                      chooseServer,
                                                                                                      changes);
    if (cachedResult != null) {
      return cachedResult;
    }
    final Collection<WebServerGroupingWrap> result = findWraps(project, publishConfig, new Condition<WebServerConfig>() {
      @Override
      public boolean value(final WebServerConfig server) {
        return checkServer(publishConfig, server, changes);
      }
    }, chooseServer);
    deploymentCache.setSuitableWrapsForChanges(publishConfig, chooseServer, changes, result);
    return result;
  }

  /**
   * A server qualifies if any change has a mapped local path. The before-revision path is used
   * when it exists; the after-revision path is used only when there is no before revision, as for
   * an added file. An empty array returns false.
   */
  private static boolean checkServer(final PublishConfig publishConfig, final WebServerConfig server, final Change[] changes) {
    for (Change change : changes) {
      final ContentRevision before = change.getBeforeRevision();
      if (before != null) {
        if (publishConfig.getNearestMappingForLocal(before.getFile().getPath(), false, true, false, server).getFirst() != null) {
          return true;
        }
      }
      else {
        final ContentRevision after = change.getAfterRevision();
        if (after != null) {
          if (publishConfig.getNearestMappingForLocal(after.getFile().getPath(), false, true, false, server).getFirst() != null) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Tests each selected path with checkMapping and returns true at the first mapped one; an empty
   * selection returns false.
   */
  private static boolean checkServer(final PublishConfig publishConfig, final WebServerConfig server, final VirtualFile[] selected) {
    for (VirtualFile vfile : selected) {
      if (PublishActionUtil.checkMapping(publishConfig, server, vfile.getPath(), true)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the same source priority as isEnabled, but starting from changes, selected files or the
   * deployable. It then either executes directly or goes through the chooser.
   */
  @Override
  public void actionPerformed(@NotNull final AnActionEvent e) {
    final Project project = e.getProject();
    LOG.assertTrue(project != null);
    final PublishConfig publishConfig = PublishConfig.getInstance(project);
    final Change[] changes = isHandleVcsChanges() ? e.getData(VcsDataKeys.CHANGES) : null;
    final ChangeList[] changeLists = e.getData(VcsDataKeys.CHANGE_LISTS);
    VirtualFile[] selectedFiles = PublishActionUtil.getVirtualFiles(e);
    final FileObject[] remoteFiles = e.getData(WebDeploymentDataKeys.REMOTE_ITEMS);

    // Stays null when nothing is selected. Wraps are chosen from the raw selection, while execute
    // later filters servers against this roots collection.
    final Collection<VirtualFile> roots =
      selectedFiles != null ? new VfsUtilCore.DistinctVFilesRootsCollection(selectedFiles) : null;
    final RemoteConnection myNativeConnection = e.getData(WebDeploymentDataKeys.REMOTE_CONNECTION);
    Collection<WebServerGroupingWrap> wraps;
    if (changes != null) {
      wraps = findSuitableWraps(project, publishConfig, changes, isChooseServer());
    }
    else if (selectedFiles != null) {
      wraps = findSuitableWraps(project, publishConfig, selectedFiles, isChooseServer());
    }
    else {
      // For remote items, the deployable from the context is used without re-checking mappings. If
      // no deployable is present, the action silently does nothing.
      final Deployable myServer = e.getData(WebDeploymentDataKeys.DEPLOYABLE);
      if (myServer == null) return;
      wraps = Collections.singletonList(WebServerGroupingWrap.wrap(myServer.computeWebServerConfig()));
    }
    // This relies on update having enabled the action only for a non-empty wrap list.
    LOG.assertTrue(!wraps.isEmpty());
    // In chooser mode, even a single wrap goes through the chooser. The transfer then runs in the
    // onSuccess callback, after the user has picked a wrap.
    if (wraps.size() == 1 && !isChooseServer()) {
      execute(project, publishConfig, wraps.iterator().next(), changes, changeLists, remoteFiles, myNativeConnection, roots);
    }
    else {
      PublishActionUtil.chooseServerFromWraps(publishConfig, wraps, e, getServerChooserTitle(), true)
        .onSuccess(config -> execute(project, publishConfig, config, changes, changeLists, remoteFiles, myNativeConnection, roots));
    }
  }

  /**
   * Applies to a group the same per-server filter used when finding wraps. Servers that do not
   * need transfer are skipped silently; invalid or unmapped ones are reported to the transfer tool
   * window and skipped, and each remaining server becomes a Deployable passed to the abstract
   * overload.
   */
  protected void execute(@NotNull Project project,
                         PublishConfig publishConfig,
                         @NotNull WebServerGroupingWrap config,
                         Change[] changes,
                         ChangeList[] changeLists,
                         FileObject[] remoteFiles,
                         @Nullable RemoteConnection myNativeConnection,
                         Collection<VirtualFile> roots) {
    final Condition<WebServerConfig> include;
    if (changes != null) {
      include = new Condition<WebServerConfig>() {
        @Override
        public boolean value(final WebServerConfig server) {
          return checkServer(publishConfig, server, changes);
        }
      };
    }
    else if (roots != null) {
      include = new Condition<WebServerConfig>() {
        @Override
        public boolean value(final WebServerConfig server) {
          // Converts roots to an array on every call, so each server check sees the distinct roots
          // rather than the raw selection.
          return checkServer(publishConfig, server, roots.toArray(VirtualFile.EMPTY_ARRAY));
        }
      };
    }
    else {
      // The remote-items path has no local input to match, so every server in the group is
      // accepted.
      include = new Condition<WebServerConfig>() {
        @Override
        public boolean value(final WebServerConfig server) {
          return true;
        }
      };
    }
    for (WebServerConfig server : config.getServers()) {
      if (server.needsTransfer()) {
        String error = server.getFileTransferConfig().validateFast();
        if (error != null) {
          FileTransferToolWindow.printWithTimestamp(project, server, "Server is not configured properly: " + error,
                                                    ConsoleViewContentType.ERROR_OUTPUT,
                                                    publishConfig.getTraceLevel());
          continue;
        }
        // This re-check happens after validation and matters for groups, where only some servers
        // may map the changed or selected paths.
        if (!include.value(server)) {
          FileTransferToolWindow.printWithTimestamp(project, server, "Server is ignored: no related mappings found",
                                                    ConsoleViewContentType.ERROR_OUTPUT,
                                                    publishConfig.getTraceLevel());
          continue;
        }
        Deployable myServer = Deployable.create(server);
        execute(project, publishConfig, myServer, changes, changeLists, remoteFiles, myNativeConnection, roots);
      }
    }
  }

  /**
   * Does the actual transfer for one server. Depending on the source, changes, roots and
   * remoteFiles may be null, and changeLists and the connection come straight from the event.
   */
  protected abstract void execute(@NotNull Project project,
                                  PublishConfig publishConfig,
                                  @NotNull Deployable deployable,
                                  Change[] changes,
                                  ChangeList[] changeLists,
                                  FileObject[] remoteFiles,
                                  @Nullable RemoteConnection myNativeConnection,
                                  Collection<VirtualFile> roots);

}
