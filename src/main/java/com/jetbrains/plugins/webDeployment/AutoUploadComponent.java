/*
 * Attaches one auto-upload file listener per project to the local file system when auto upload is
 * not NEVER and valid default transferable servers exist, and disposes it when they no longer do.
 * On project open, a listener subscribes to deployment configuration events, and each event
 * re-runs addOrRemoveListener, which creates, reconfigures or disposes that listener. Muting
 * stores a filter under a fresh MuteLock in a MuteHandler that outlives listener instances, and
 * also in the current listener. The save helpers run document saves in a write action with the
 * affected paths muted until the saves finish.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManagerListener;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ContentRevision;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.MessageBusConnection;
import com.jetbrains.plugins.webDeployment.autoupload.AutoUploadAsyncFileListener;
import com.jetbrains.plugins.webDeployment.autoupload.MuteFilter;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.SystemIndependent;

public final class AutoUploadComponent {
  public static final Logger LOG = Logger.getInstance(AutoUploadComponent.class);

  /**
   * Null while not listening. Configuration callbacks set or reset it, and the mute methods read
   * it without locking, so they copy it to a local variable first.
   */
  private AutoUploadAsyncFileListener myListener;

  /**
   * Created once per component and passed to every listener it creates, so muted paths persist
   * when a listener is replaced.
   */
  private final MuteHandler myMuteHandler = new MuteHandler();

  public static class AutoUploadProjectManagerListener implements ProjectManagerListener {
    @Override
    public void projectOpened(@NotNull final Project project) {
      MessageBusConnection connection = project.getMessageBus().connect();
      // All three kinds of change trigger the same full recheck rather than a targeted update.
      connection.subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
        @Override
        public void deploymentConfigChanged() {
          getInstance(project).addOrRemoveListener(project);
        }

        @Override
        public void optionsChanged() {
          getInstance(project).addOrRemoveListener(project);
        }

        @Override
        public void excludedPathsChanged() {
          getInstance(project).addOrRemoveListener(project);
        }
      });

      // Skipping the call when the conditions fail means getInstance is not invoked, so the
      // service is not created for projects that do not auto-upload.
      if (getShouldBeListeningAndDefaultServers(project).first) {
        getInstance(project).addOrRemoveListener(project);
      }
    }

    @Override
    public void projectClosed(@NotNull final Project project) {
      // getServiceIfCreated avoids instantiating the service just for closing; when it exists, the
      // recheck decides whether its listener is disposed.
      AutoUploadComponent autoUploadComponent = project.getServiceIfCreated(AutoUploadComponent.class);
      if (autoUploadComponent != null) {
        autoUploadComponent.addOrRemoveListener(project);
      }
    }
  }

  /**
   * No equals or hashCode override, so each instance is a distinct map key identified by
   * reference.
   */
  public static class MuteLock {
    @Override
    public String toString() {
      return "MuteLock@" + Integer.toHexString(hashCode());
    }
  }

  public static AutoUploadComponent getInstance(@NotNull final Project project) {
    return project.getService(AutoUploadComponent.class);
  }

  /**
   * Example: switching auto upload to NEVER makes the pair's flag false, so an existing listener
   * is disposed and the field cleared. Switching from another state to ON_EXPLICIT_SAVE reuses the
   * listener, updates its configs and registers its action listener.
   */
  public void addOrRemoveListener(@NotNull final Project project) {
    Pair<Boolean, List<WebServerConfig>> pair = getShouldBeListeningAndDefaultServers(project);
    if (pair.first) {
      PublishConfig publishConfig = PublishConfig.getInstance(project).clone();
      List<WebServerConfig> defaultServers = pair.second;
      if (myListener == null) {
        LocalFileSystem.getInstance().addVirtualFileListener(myListener = new AutoUploadAsyncFileListener(project, publishConfig, defaultServers, myMuteHandler));
        // Ties the listener's lifetime to the project, so it is disposed with the project even if
        // this method never removes it.
        Disposer.register(project, myListener);
      }
      else {
        myListener.setConfigs(publishConfig, defaultServers);
      }

      if (publishConfig.getAutoUploadState() == PublishConfig.AutoUploadState.ON_EXPLICIT_SAVE) {
        myListener.registerActionListener();
      }
      else {
        myListener.unregisterActionListener();
      }
    }
    else if (myListener != null) {
      // Dispose before clearing, so the next enabling call creates a fresh listener instead of
      // reusing a disposed one.
      Disposer.dispose(myListener);
      myListener = null;
    }
  }

  @NotNull
  private static Pair<Boolean, List<WebServerConfig>> getShouldBeListeningAndDefaultServers(@NotNull Project project) {
    List<WebServerConfig> defaultServers = Collections.emptyList();
    PublishConfig publishConfig = PublishConfig.getInstance(project).clone();
    boolean shouldBeListening = project.isOpen() && !project.isDisposed() && publishConfig.getAutoUploadState() != PublishConfig.AutoUploadState.NEVER;
    if (shouldBeListening) {
      defaultServers = publishConfig.findValidDefaultTransferableServers();
      shouldBeListening = !defaultServers.isEmpty();
    }

    return Pair.create(shouldBeListening, defaultServers);
  }

  @NotNull
  public MuteLock mutePaths(@NotNull MuteFilter filter) {
    MuteLock lock = new MuteLock();
    myMuteHandler.mutePaths(filter, lock);
    // read the field once, it may be reset concurrently
    AutoUploadAsyncFileListener listener = myListener;
    if (listener != null) {
      listener.mutePaths(filter, lock);
    }
    return lock;
  }

  public void unmutePaths(@NotNull MuteLock lock) {
    myMuteHandler.unmutePaths(lock);
    AutoUploadAsyncFileListener listener = myListener;
    if (listener != null) {
      listener.unmutePaths(lock);
    }
  }

  /**
   * Must be called on the dispatch thread; the assertion fails otherwise.
   */
  public static void executeWriteActionSilently(@Nullable final Project project,
                                                @NotNull final MuteFilter muteFilter,
                                                final Runnable runnable) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    ApplicationManager.getApplication().runWriteAction(() ->
      executeSilently(project, muteFilter, runnable)
    );
  }

  private static void executeSilently(Project project, @NotNull MuteFilter muteFilter, Runnable runnable) {
    ApplicationManager.getApplication().assertWriteAccessAllowed();
    MuteLock lock = null;
    // For a null or disposed project, the runnable still runs, only without muting.
    if (project != null && !project.isDisposed()) {
      lock = getInstance(project).mutePaths(muteFilter);
    }

    try {
      runnable.run();
    }
    finally {
      // A non-null lock implies a non-null project. If the project was disposed while the runnable
      // ran, unmuting is skipped.
      if (lock != null && !project.isDisposed()) {
        getInstance(project).unmutePaths(lock);
      }
    }
  }

  /**
   * Saves only documents of the changes' after revisions. Deletions, whose after revision is null,
   * and files without a valid virtual file or loaded document are skipped.
   */
  public static void saveDocumentsSilently(Project project, Change[] changes) {
    executeWriteActionSilently(project, MuteFilter.create(changes), () -> {
      FileDocumentManager mgr = FileDocumentManager.getInstance();
      for (Change change : changes) {
        ContentRevision contentRevision = change.getAfterRevision();
        if (contentRevision != null) {
          final VirtualFile file = contentRevision.getFile().getVirtualFile();
          if (file != null && file.isValid()) {
            Document document = mgr.getDocument(file);
            if (document != null) {
              mgr.saveDocument(document);
            }
          }
        }
      }
    });
  }

  public static void saveDocumentsSilently(Project project, final Collection<VirtualFile> roots) {
    executeWriteActionSilently(project, MuteFilter.create(roots), () -> {
      FileDocumentManager mgr = FileDocumentManager.getInstance();
      // Only unsaved documents are examined. A file is saved if it is a root or lies below any
      // root, since isAncestor is called with strict set to false. Example: root /a saves
      // /a/b/c.txt but not /ab/x.txt.
      for (Document document : mgr.getUnsavedDocuments()) {
        VirtualFile file = mgr.getFile(document);
        if (file == null || !file.isValid()) continue;

        boolean save = false;
        for (VirtualFile root : roots) {
          if (VfsUtilCore.isAncestor(root, file, false)) {
            save = true;
            break;
          }
        }
        if (save) {
          mgr.saveDocument(document);
        }
      }
    });
  }

  public static class MuteHandler {
    /**
     * Keyed by lock so each mute is removed individually. The concurrent map lets lookups iterate
     * while locks are added or removed.
     */
    private final Map<MuteLock, MuteFilter> myMutedPaths = new ConcurrentHashMap<>();

    public boolean isMuted(@NotNull String parentPath, String fileName) {
      // Example: "/p" and "x.txt" become "/p/x.txt" before unification.
      return isMuted(parentPath + "/" + fileName);
    }

    public boolean isMuted(@NotNull String filePath) {
      // Fast path: with no active mutes, paths are not unified.
      if (myMutedPaths.isEmpty()) {
        return false;
      }
      else {
        // Each filter receives the same unified form, so filters compare system-independent paths.
        @SystemIndependent String unifiedPath = MuteFilter.getUnifiedPath(filePath);
        for (MuteFilter filter : myMutedPaths.values()) {
          if (filter.isMuted(unifiedPath)) {
            return true;
          }
        }
        return false;
      }
    }

    public void mutePaths(@NotNull MuteFilter filter, @NotNull MuteLock lock) {
      myMutedPaths.put(lock, filter);
    }

    public void unmutePaths(@NotNull MuteLock lock) {
      myMutedPaths.remove(lock);
    }

    /**
     * Copies another handler's entries into this one; null is ignored, and an entry with the same
     * lock replaces the existing one.
     */
    public void load(@Nullable MuteHandler handler) {
      if (handler != null) {
        myMutedPaths.putAll(handler.myMutedPaths);
      }
    }
  }
}
