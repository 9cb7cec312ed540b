/*
 * A project service holding two independent one-slot caches, one for file selections and one for
 * change selections. A setter overwrites its slot with the config, the chooseServer flag, the
 * selection's paths and the server wraps found for them. A getter returns those wraps only when
 * all three inputs match again, and otherwise returns null. Both slots are emptied when a
 * deployment config change message arrives and on disposal. All access is synchronized on the
 * instance.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ContentRevision;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Remembers, for the last selection, which servers the actions may transfer it to, so that menus
 * do not search the mappings again on every update. A change of the deployment settings forgets it.
 */
public class DeploymentCache implements Disposable {
  /**
   * The last file-selection lookup, or null.
   */
  private Entry myFilesEntry;
  /**
   * The last change-selection lookup, or null.
   */
  private Entry myChangesEntry;

  public DeploymentCache() {
    // Connecting with this as the parent ends the subscription when the cache is disposed.
    ApplicationManager.getApplication().getMessageBus().connect(this)
      .subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
        @Override
        public void deploymentConfigChanged() {
          clear();
        }
      });
  }

  @NotNull
  public static DeploymentCache getInstance(@NotNull Project project) {
    return ServiceManager.getService(project, DeploymentCache.class);
  }

  public synchronized void clear() {
    myFilesEntry = null;
    myChangesEntry = null;
  }

  @Override
  public void dispose() {
    clear();
  }

  @Nullable
  public synchronized Collection<WebServerGroupingWrap> getSuitableWrapsForFiles(@NotNull PublishConfig config, boolean chooseServer,
                                                                                 @NotNull VirtualFile[] files) {
    return lookUp(myFilesEntry, config, chooseServer, paths(files));
  }

  public synchronized void setSuitableWrapsForFiles(@NotNull PublishConfig config, boolean chooseServer, @NotNull VirtualFile[] files,
                                                    @NotNull Collection<WebServerGroupingWrap> wraps) {
    myFilesEntry = new Entry(config, chooseServer, paths(files), wraps);
  }

  @Nullable
  public synchronized Collection<WebServerGroupingWrap> getSuitableWrapsForChanges(@NotNull PublishConfig config, boolean chooseServer,
                                                                                   @NotNull Change[] changes) {
    return lookUp(myChangesEntry, config, chooseServer, paths(changes));
  }

  public synchronized void setSuitableWrapsForChanges(@NotNull PublishConfig config, boolean chooseServer, @NotNull Change[] changes,
                                                      @NotNull Collection<WebServerGroupingWrap> wraps) {
    myChangesEntry = new Entry(config, chooseServer, paths(changes), wraps);
  }

  @Nullable
  private static Collection<WebServerGroupingWrap> lookUp(@Nullable Entry entry, PublishConfig config, boolean chooseServer, List<String> paths) {
    // The config must be the same object, not just an equal one, so a rebuilt config always
    // misses. The path lists must match in order as well.
    if (entry == null || entry.myConfig != config || entry.myChooseServer != chooseServer || !entry.myPaths.equals(paths)) return null;
    return entry.myWraps;
  }

  private static List<String> paths(VirtualFile[] files) {
    // Paths keep the array order, so selecting b then a gives a different key from a then b.
    List<String> result = new ArrayList<>(files.length);
    for (VirtualFile file : files) result.add(file.getPath());
    return result;
  }

  private static List<String> paths(Change[] changes) {
    // Each change takes two slots, before then after, with null for a missing side. An added /x
    // becomes [null, "/x"] and a deleted one ["/x", null], so these two stay distinct.
    List<String> result = new ArrayList<>(changes.length * 2);
    for (Change change : changes) {
      ContentRevision before = change.getBeforeRevision();
      ContentRevision after = change.getAfterRevision();
      result.add(before == null ? null : before.getFile().getPath());
      result.add(after == null ? null : after.getFile().getPath());
    }
    return result;
  }

  /**
   * A snapshot of one lookup: its three inputs and the wraps they produced.
   */
  private static final class Entry {
    final PublishConfig myConfig;
    final boolean myChooseServer;
    final List<String> myPaths;
    final Collection<WebServerGroupingWrap> myWraps;

    Entry(PublishConfig config, boolean chooseServer, List<String> paths, Collection<WebServerGroupingWrap> wraps) {
      myConfig = config;
      myChooseServer = chooseServer;
      myPaths = paths;
      myWraps = wraps;
    }
  }
}
