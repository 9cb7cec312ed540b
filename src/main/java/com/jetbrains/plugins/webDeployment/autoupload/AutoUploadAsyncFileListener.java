/*
 * Turns file system events into auto-upload calls on a list of per-server uploaders. Each listener
 * callback reads plain values from the event and wraps them in an event object. In always-upload
 * mode the object is queued and drained in order on a sequential background executor. In save-all
 * mode it is parked until uploadAllChangesOnSaveAllAction moves parked events into that queue.
 * Each drain shares one set of uploaded paths, so a path is handed to uploaders once per batch,
 * and mute and unmute requests travel through the same queue so they keep their order relative to
 * file events.
 */
package com.jetbrains.plugins.webDeployment.autoupload;

import com.intellij.application.Topics;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ex.AnActionListener;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileCopyEvent;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileMoveEvent;
import com.intellij.openapi.vfs.VirtualFilePropertyEvent;
import com.intellij.util.concurrency.SequentialTaskExecutor;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.plugins.webDeployment.AutoUploadComponent;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * dispose detaches the instance from the local file system's listeners, so it is expected to be
 * registered there and disposed when no longer needed.
 */
public class AutoUploadAsyncFileListener implements VirtualFileListener, Disposable {
  @NotNull
  private final Project myProject;
  /**
   * Replaced by a clone under the uploader lock in setConfigs.
   */
  private PublishConfig myPublishConfig;
  /**
   * Volatile because events read it on the executor thread while setConfigs may write it from
   * another thread.
   */
  private volatile boolean myUploadExternalChanges;
  /**
   * Iteration is guarded by explicit synchronized blocks on this same wrapper, which is the lock
   * its own methods use, so iteration and setConfigs never overlap.
   */
  private final List<AutoUploader> myUploaders;
  /**
   * Filled from the caller's handler at construction and then consulted by events running on the
   * executor thread.
   */
  private final AutoUploadComponent.MuteHandler myMuteHandler = new AutoUploadComponent.MuteHandler();

  @NotNull
  private volatile UploadStatus myUploadStatus;
  /**
   * Non-null only while subscribed to action notifications.
   */
  private volatile Disposable myActionListenerDisposable;

  /**
   * Concurrent because listener callbacks add to it while the executor thread polls it.
   */
  private final Queue<AutoUploadEvent> myEventsToProcess = new ConcurrentLinkedQueue<>();
  /**
   * A plain list; uploadAllChangesOnSaveAllAction asserts the dispatch thread before draining it.
   */
  private final List<AutoUploadEvent> myEventsWaitingForSaveAll = new ArrayList<>();

  /**
   * Sequential, so drain tasks run one at a time and events apply in the order they were queued.
   */
  private final ExecutorService myExecutorService;

  /**
   * Receives the drain's shared set of uploaded paths, or null when applied outside a drain.
   */
  protected interface AutoUploadEvent {
    void apply(@Nullable Set<String> pathsOfUploadedFiles);
  }

  /**
   * There is no state for never uploading; getUploadStatus asserts it is not requested.
   */
  private enum UploadStatus {
    UPLOAD_ALWAYS, UPLOAD_ON_SAVE_ALL
  }

  /**
   * Builds one uploader per server, each sharing the same publish config.
   */
  public AutoUploadAsyncFileListener(@NotNull Project project, final PublishConfig publishConfig, List<WebServerConfig> servers,
                                     @Nullable AutoUploadComponent.MuteHandler muteHandler) {
    this(project, publishConfig, muteHandler,
         ContainerUtil.map(servers, server -> new AutoUploader(project, publishConfig, server)));
  }

  /**
   * The given list is wrapped rather than copied, so the uploaders passed in are the ones mutated
   * later.
   */
  AutoUploadAsyncFileListener(@NotNull Project project, final PublishConfig publishConfig,
                              @Nullable AutoUploadComponent.MuteHandler muteHandler,
                              List<AutoUploader> uploaders) {
    myProject = project;
    myPublishConfig = publishConfig;
    myUploadExternalChanges = myPublishConfig.isAutoUploadExternalChanges();
    myUploaders = Collections.synchronizedList(uploaders);

    myUploadStatus = getUploadStatus(myPublishConfig);

    myMuteHandler.load(muteHandler);

    myExecutorService = SequentialTaskExecutor.createSequentialApplicationPoolExecutor("Auto Upload Events Handler");
  }


  /**
   * ALWAYS maps to UPLOAD_ALWAYS; every other state except NEVER maps to UPLOAD_ON_SAVE_ALL.
   */
  private static UploadStatus getUploadStatus(@NotNull PublishConfig config) {
    final PublishConfig.AutoUploadState state = config.getAutoUploadState();
    if (state == PublishConfig.AutoUploadState.ALWAYS) {
      return UploadStatus.UPLOAD_ALWAYS;
    }

    AutoUploadComponent.LOG.assertTrue(state != PublishConfig.AutoUploadState.NEVER);

    return UploadStatus.UPLOAD_ON_SAVE_ALL;
  }

  /**
   * @deprecated Does nothing, will be deleted after 2020.1 release
   */
  @Deprecated
  @ApiStatus.ScheduledForRemoval(inVersion = "2020.1")
  public void stopUpload() {}

  /**
   * Java monitors are re-entrant, so setConfigs can call this while already holding the lock.
   */
  private void stopUploaders() {
    synchronized (myUploaders) {
      for (AutoUploader uploader : myUploaders) {
        uploader.stopUpload();
      }
    }
  }

  /**
   * Reconciles uploaders with the new server list. For example, with uploaders for servers A and B
   * and new servers B and C, A's uploader is removed, B's is updated with the new config, and one
   * is created for C.
   */
  public void setConfigs(PublishConfig publishConfig, List<WebServerConfig> defaultServers) {
    final UploadStatus oldUploadStatus;

    synchronized (myUploaders) {
      // Captured under the lock so a switch from save-all to always can be detected after the
      // update.
      oldUploadStatus = myUploadStatus;

      stopUploaders();

      myPublishConfig = publishConfig.clone();
      myUploadExternalChanges = myPublishConfig.isAutoUploadExternalChanges();

      myUploadStatus = getUploadStatus(myPublishConfig);

      // Copied so that removing matched servers leaves the caller's list intact; whatever remains
      // afterwards has no uploader yet.
      final ArrayList<WebServerConfig> newServers = new ArrayList<>(defaultServers);

      final Iterator<AutoUploader> iterator = myUploaders.iterator();

      while (iterator.hasNext()) {
        final AutoUploader next = iterator.next();
        // remove uses equals on the server config and drops one match, so each server keeps at
        // most one uploader.
        if (!newServers.remove(next.getServer())) {
          iterator.remove();
        }
        else {
          next.setConfig(publishConfig);
        }
      }

      for (WebServerConfig server : newServers) {
        myUploaders.add(new AutoUploader(myProject, publishConfig, server));
      }
    }

    // Parked events would otherwise never be drained once new events bypass the save-all list;
    // this runs outside the lock and asserts the dispatch thread.
    if (myUploadStatus == UploadStatus.UPLOAD_ALWAYS && oldUploadStatus == UploadStatus.UPLOAD_ON_SAVE_ALL) {
      uploadAllChangesOnSaveAllAction();
    }
  }

  @Override
  public void contentsChanged(@NotNull VirtualFileEvent event) {
    // Unpacking into plain values lets the package-level overloads be driven without a real file
    // event.
    contentsChanged(event.isFromSave(), event.getFile().isDirectory(), event.getFile().getPath());
  }

  void contentsChanged(final boolean isFromSave, final boolean isDirectory, @NotNull String path) {
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("Contents changed event for " + path);
    }

    fileEventAndProcess(new ContentsChangedEvent(isFromSave, isDirectory, path));
  }

  @Override
  public void propertyChanged(@NotNull VirtualFilePropertyEvent event) {
    // Only renames are handled; other property changes are ignored.
    if (!VirtualFile.PROP_NAME.equals(event.getPropertyName())) {
      return;
    }

    final VirtualFile parent = event.getParent();
    final String parentPath = parent == null ? null : parent.getPath();

    final Object oldValue = event.getOldValue();
    final Object newValue = event.getNewValue();

    // Skips events with no parent, non-string names, or an unchanged name.
    if (parentPath == null || !(oldValue instanceof String) || !(newValue instanceof String) || newValue.equals(oldValue)) {
      return;
    }

    propertyChanged(event.isFromRefresh(), event.getFile().isDirectory(), parentPath, (String)oldValue, (String)newValue);
  }

  void propertyChanged(final boolean isFromRefresh, final boolean isDirectory, @NotNull String parentPath, @NotNull String oldValue, @NotNull String newValue) {
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("Property changed event for " + parentPath + "/" + newValue);
    }

    fileEventAndProcess(new PropertyChangedEvent(isFromRefresh, isDirectory, parentPath, oldValue, newValue));
  }

  @Override
  public void fileCreated(@NotNull VirtualFileEvent event) {
    fileCreated(event.isFromRefresh(), event.getFile().isDirectory(), event.getFile().getPath());
  }

  void fileCreated(final boolean isFromRefresh, final boolean isDirectory, @NotNull String path) {
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("File created event for " + path);
    }

    fileEventAndProcess(new FileCreatedEvent(isFromRefresh, isDirectory, path));
  }

  @Override
  public void fileDeleted(@NotNull VirtualFileEvent event) {
    fileDeleted(event.isFromRefresh(), event.getFile().isDirectory(), event.getFile().getPath());
  }

  void fileDeleted(final boolean isFromRefresh, final boolean isDirectory, @NotNull String path) {
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("File deleted event for " + path);
    }

    fileEventAndProcess(new FileDeletedEvent(isFromRefresh, isDirectory, path));
  }

  @Override
  public void fileMoved(@NotNull VirtualFileMoveEvent event) {
    fileMoved(event.isFromRefresh(), event.getFile().isDirectory(), event.getFileName(),
              event.getOldParent().getPath(), event.getNewParent().getPath());
  }

  void fileMoved(final boolean isFromRefresh,
                          final boolean isDirectory,
                          final String fileName,
                          final String oldParentPath,
                          final String newParentPath) {
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("File moved event for " + newParentPath);
    }

    fileEventAndProcess(
      new FileMovedEvent(isFromRefresh, isDirectory, fileName, oldParentPath, newParentPath));
  }

  @Override
  public void fileCopied(@NotNull VirtualFileCopyEvent event) {
    fileCopied(event.isFromRefresh(), event.getFile().isDirectory(), event.getFile().getPath());
  }

  void fileCopied(final boolean isFromRefresh, final boolean isDirectory, @NotNull String path) {
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("File copied event for " + path);
    }

    fileEventAndProcess(new FileCopiedEvent(isFromRefresh, isDirectory, path));
  }

  /**
   * Copying the volatile status to a local keeps the switch on one consistent value.
   */
  protected void fileEventAndProcess(AutoUploadEvent event) {
    final UploadStatus status = myUploadStatus;
    switch (status) {
      case UPLOAD_ALWAYS:
        // Every queued event schedules a drain task; a task that finds the queue already emptied
        // by an earlier one exits at once.
        myEventsToProcess.add(event);
        ensureEventsAreProcessed();
        break;
      case UPLOAD_ON_SAVE_ALL:
        // Parked events are not applied until a save-all action drains them.
        myEventsWaitingForSaveAll.add(event);
        break;
    }
  }

  private void ensureEventsAreProcessed() {
    // The set lives per task, so duplicates collapse only within one batch: two content changes to
    // /p/a.txt drained together call onFileModified once.
    myExecutorService.execute(() -> {
      final Set<String> justUploadedFiles = new HashSet<>();

      for (; ; ) {
        final AutoUploadEvent currentEvent = myEventsToProcess.poll();
        if (currentEvent == null) {
          break;
        }

        if (AutoUploadComponent.LOG.isTraceEnabled()) {
          AutoUploadComponent.LOG.trace("Applying " + currentEvent);
        }

        // Events apply on the executor thread one after another, keeping the order in which they
        // were queued.
        currentEvent.apply(justUploadedFiles);
      }
    });
  }

  /**
   * In save-all mode the mute is parked too, so it takes effect only alongside the file events
   * parked around it.
   */
  public void mutePaths(@NotNull MuteFilter filter, @NotNull AutoUploadComponent.MuteLock lock) {
    final MuteEvent event = new MuteEvent(lock, filter);
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("Added mute event " + event);
    }

    fileEventAndProcess(event);
  }

  public void unmutePaths(@NotNull AutoUploadComponent.MuteLock lock) {
    final UnmuteEvent event = new UnmuteEvent(lock);
    if (AutoUploadComponent.LOG.isTraceEnabled()) {
      AutoUploadComponent.LOG.trace("Added unmute event " + event);
    }

    fileEventAndProcess(event);
  }

  /**
   * A second call while subscribed does nothing; the subscription lives as long as the new
   * disposable.
   */
  public void registerActionListener() {
    Disposable activeDisposable = myActionListenerDisposable;

    if (activeDisposable == null) {
      activeDisposable = Disposer.newDisposable();
      myActionListenerDisposable = activeDisposable;

      Topics.subscribe(AnActionListener.TOPIC, activeDisposable, new AutoUploadSaveActionsListener(myProject, this));
    }
  }

  /**
   * Clearing the field before disposing lets a later registerActionListener subscribe again.
   */
  public void unregisterActionListener() {
    final Disposable activeDisposable = myActionListenerDisposable;

    if (activeDisposable != null) {
      myActionListenerDisposable = null;
      Disposer.dispose(activeDisposable);
    }
  }

  public boolean isUploadOnSaveAll() {
    return myUploadStatus == UploadStatus.UPLOAD_ON_SAVE_ALL;
  }

  /**
   * addAll followed by clear moves parked events to the queue in their original order.
   */
  public void uploadAllChangesOnSaveAllAction() {
    ApplicationManager.getApplication().assertIsDispatchThread();

    myEventsToProcess.addAll(myEventsWaitingForSaveAll);
    myEventsWaitingForSaveAll.clear();

    ensureEventsAreProcessed();
  }

  /**
   * Applies a create event at once on the caller's thread; with a null path set there is no dedup,
   * and not being from refresh it passes the external-changes check, though mutes still apply.
   */
  public void uploadFile(@NotNull VirtualFile target) {
    new FileCreatedEvent(false, target.isDirectory(), target.getPath()).apply(null);
  }

  @Override
  public void dispose() {
    LocalFileSystem.getInstance().removeVirtualFileListener(this);

    unregisterActionListener();

    // Pending events are dropped; a drain already running ends when poll next returns null.
    myEventsWaitingForSaveAll.clear();
    myEventsToProcess.clear();

    stopUploaders();
  }

  /**
   * A null set disables dedup; the path is recorded only after the action finishes, so an action
   * that throws leaves it unrecorded.
   */
  static void withPathsOfUploadedFiles(@Nullable Set<String> pathsOfUploadedFiles, @NotNull String path, @NotNull Runnable action) {
    if (pathsOfUploadedFiles != null && pathsOfUploadedFiles.contains(path)) {
      return;
    }

    action.run();

    if (pathsOfUploadedFiles != null) {
      pathsOfUploadedFiles.add(path);
    }
  }

  private void handleFileCreatedEvent(final String path, final boolean isDirectory, final boolean isFromRefresh) {
    synchronized (myUploaders) {
      for (AutoUploader uploader : myUploaders) {
        uploader.onCreate(path, isDirectory, isFromRefresh, null);
      }
    }
  }

  /**
   * Events from a refresh count as external and are dropped while external uploads are disabled.
   */
  private abstract class AutoUploadFileEvent implements AutoUploadEvent {
    protected final boolean isFromRefresh;
    protected final boolean isDirectory;

    protected AutoUploadFileEvent(final boolean isFromRefresh, final boolean isDirectory) {
      this.isFromRefresh = isFromRefresh;
      this.isDirectory = isDirectory;
    }

    @Override
    public void apply(@Nullable Set<String> pathsOfUploadedFiles) {
      if (!myUploadExternalChanges && isFromRefresh) {
        return;
      }

      doApply(pathsOfUploadedFiles);
    }

    protected abstract void doApply(@Nullable Set<String> pathsOfUploadedFiles);
  }

  private class ContentsChangedEvent extends AutoUploadFileEvent {
    private final boolean isFromSave;
    private final String myPath;

    private ContentsChangedEvent(boolean isFromSave, boolean isDirectory, String path) {
      // A change not coming from a save is marked as from refresh, so the base class treats it as
      // external.
      super(!isFromSave, isDirectory);
      this.isFromSave = isFromSave;
      myPath = path;
    }

    @Override
    public void apply(@Nullable Set<String> pathsOfUploadedFiles) {
      // Changes not coming from a save are uploaded only when external changes are enabled
      if (!myUploadExternalChanges && !isFromSave) {
        return;
      }

      // Muted paths are rejected before the path set is touched, so they are never recorded as
      // uploaded.
      if (myMuteHandler.isMuted(myPath)) {
        return;
      }

      super.apply(pathsOfUploadedFiles);
    }

    @Override
    protected void doApply(@Nullable Set<String> pathsOfUploadedFiles) {
      withPathsOfUploadedFiles(pathsOfUploadedFiles, myPath, () -> {
        // Contents changes are expected only for files.
        AutoUploadComponent.LOG.assertTrue(!isDirectory, "Contents changed fired for a directory " + myPath);

        synchronized (myUploaders) {
          for (AutoUploader uploader : myUploaders) {
            uploader.onFileModified(myPath);
          }
        }
      });
    }

    @Override
    public String toString() {
      return "ContentsChangedEvent{" +
             myPath + '}';
    }
  }

  private class FileCreatedEvent extends AutoUploadFileEvent {
    @NotNull private final String myPath;

    private FileCreatedEvent(boolean isFromRefresh, boolean isDirectory, @NotNull String path) {
      super(isFromRefresh, isDirectory);
      myPath = path;
    }

    @Override
    protected void doApply(@Nullable Set<String> pathsOfUploadedFiles) {
      // Checked before dedup so a muted path is not recorded in the set.
      if (myMuteHandler.isMuted(myPath)) return;

      withPathsOfUploadedFiles(pathsOfUploadedFiles, myPath, () -> {
        handleFileCreatedEvent(myPath, isDirectory, isFromRefresh);
      });
    }

    @Override
    public String toString() {
      return "FileCreatedEvent{" +
             myPath + '}';
    }
  }

  private class FileCopiedEvent extends AutoUploadFileEvent {
    private final String myPath;

    private FileCopiedEvent(boolean isFromRefresh, boolean isDirectory, @NotNull String path) {
      super(isFromRefresh, isDirectory);
      myPath = path;
    }

    @Override
    protected void doApply(@Nullable Set<String> pathsOfUploadedFiles) {
      if (myMuteHandler.isMuted(myPath)) return;

      withPathsOfUploadedFiles(pathsOfUploadedFiles, myPath, () -> {
        handleFileCreatedEvent(myPath, isDirectory, isFromRefresh);
      });
    }

    @Override
    public String toString() {
      return "FileCopiedEvent{" +
             myPath +
             '}';
    }
  }


  private class PropertyChangedEvent extends AutoUploadFileEvent {
    private final String myParentPath;
    private final String myOldValue;
    private final String myNewValue;

    PropertyChangedEvent(final boolean isFromRefresh, final boolean isDirectory,
                         @NotNull String parentPath, @NotNull String oldValue, @NotNull String newValue) {
      super(isFromRefresh, isDirectory);
      myParentPath = parentPath;
      myOldValue = oldValue;
      myNewValue = newValue;
    }

    @Override
    protected void doApply(@Nullable Set<String> pathsOfUploadedFiles) {
      // Each name is checked separately so uploaders can tell whether the old name, the new name
      // or neither is muted.
      final boolean oldPathMuted = myMuteHandler.isMuted(myParentPath, myOldValue);
      final boolean newPathMuted = myMuteHandler.isMuted(myParentPath, myNewValue);

      if (oldPathMuted && newPathMuted) {
        /*
         * No need to do anything.
         */
        return;
      }

      final String oldPath = DeploymentPathUtils.join(myParentPath, myOldValue);
      final String newPath = DeploymentPathUtils.join(myParentPath, myNewValue);

      synchronized (myUploaders) {
        for (AutoUploader uploader : myUploaders) {
          uploader.handlePropertyChangeEvent(oldPathMuted, newPathMuted, oldPath, newPath, isDirectory);
        }
      }

      // Removes at most one recorded path in the parent matching either name, so later create or
      // modify events in the same drain upload again. Example: parent /p, rename a.txt to b.txt,
      // set holds /p/b.txt, which is removed.
      if (pathsOfUploadedFiles != null) {
        String deletedFile = null;

        for (final String filePath : pathsOfUploadedFiles) {
          if (!filePath.startsWith(myParentPath)) {
            continue;
          }

          // A deeper path keeps a slash after trimming and so never equals a plain name.
          final String fileName = StringUtil.trimStart(filePath, myParentPath + "/");
          if (!(fileName.equals(myOldValue)) && !(fileName.equals(myNewValue))) {
            continue;
          }

          deletedFile = filePath;

          break;
        }

        if (deletedFile != null) {
          pathsOfUploadedFiles.remove(deletedFile);
        }
      }
    }

    @Override
    public String toString() {
      return "PropertyChangedEvent{" +
             ", myParent=" + myParentPath +
             ", oldValue=" + myOldValue +
             ", newValue=" + myNewValue + '}';
    }
  }

  private class FileDeletedEvent extends AutoUploadFileEvent {
    private final String myPath;

    private FileDeletedEvent(boolean isFromRefresh, boolean isDirectory, @NotNull String path) {
      super(isFromRefresh, isDirectory);
      myPath = path;
    }

    @Override
    protected void doApply(@Nullable Set<String> pathsOfUploadedFiles) {
      if (myMuteHandler.isMuted(myPath)) {
        return;
      }

      // Forgetting the path lets a re-create in the same drain upload again.
      if (pathsOfUploadedFiles != null) {
        pathsOfUploadedFiles.remove(myPath);
      }

      synchronized (myUploaders) {
        for (AutoUploader uploader : myUploaders) {
          uploader.onDelete(myPath, isDirectory, null);
        }
      }
    }

    @Override
    public String toString() {
      return "FileDeletedEvent{" +
             myPath +
             '}';
    }
  }

  private class FileMovedEvent extends AutoUploadFileEvent {
    private final String myFileName;
    private final String myOldParentPath;
    private final String myNewParentPath;

    private FileMovedEvent(boolean isFromRefresh, boolean isDirectory, String fileName,
                           String oldParentPath, String newParentPath) {
      super(isFromRefresh, isDirectory);
      myFileName = fileName;
      myOldParentPath = oldParentPath;
      myNewParentPath = newParentPath;
    }

    @Override
    protected void doApply(@Nullable Set<String> pathsOfUploadedFiles) {
      // The file name is checked under both parents so uploaders know which side of the move is
      // muted.
      final boolean oldPathMuted = myMuteHandler.isMuted(myOldParentPath, myFileName);
      final boolean newPathMuted = myMuteHandler.isMuted(myNewParentPath, myFileName);

      if (oldPathMuted && newPathMuted) {
        /*
         * No need to do anything.
         */
        return;
      }

      final String oldPath = DeploymentPathUtils.join(myOldParentPath, myFileName);
      final String newPath = DeploymentPathUtils.join(myNewParentPath, myFileName);

      synchronized (myUploaders) {
        for (AutoUploader uploader : myUploaders) {
          uploader.handleFileMovedEvent(oldPathMuted, newPathMuted, oldPath, newPath, isDirectory);
        }
      }

      // Removes the recorded path under the old parent. Example: moving a.txt from /p to /q with
      // /p/a.txt recorded; the suffix is /a.txt, trimming leaves /p, which equals the old parent,
      // so /p/a.txt is removed.
      if (pathsOfUploadedFiles != null) {
        String deletedFile = null;

        final String eventFilenameSuffix = "/" + myFileName;
        for (final String filePath : pathsOfUploadedFiles) {
          if (!filePath.endsWith(eventFilenameSuffix)) {
            continue;
          }

          final String parentPath = StringUtil.trimEnd(filePath, eventFilenameSuffix);
          if (!parentPath.equals(myOldParentPath)) {
            continue;
          }

          deletedFile = filePath;

          break;
        }

        if (deletedFile != null) {
          pathsOfUploadedFiles.remove(deletedFile);
        }
      }
    }

    @Override
    public String toString() {
      return "FileMovedEvent{" +
             "myFileName=" + myFileName +
             ", myOldParent=" + myOldParentPath +
             ", myNewParent=" + myNewParentPath +
             '}';
    }
  }

  /**
   * Applying mutes as queued events keeps their order relative to file events already waiting.
   */
  private class MuteEvent implements AutoUploadEvent {
    private final AutoUploadComponent.MuteLock myLock;
    private final MuteFilter myFilter;

    private MuteEvent(AutoUploadComponent.MuteLock lock, MuteFilter filter) {
      myLock = lock;
      myFilter = filter;
    }

    @Override
    public void apply(@Nullable Set<String> pathsOfUploadedFiles) {
      myMuteHandler.mutePaths(myFilter, myLock);
    }

    @Override
    public String toString() {
      return "MuteEvent{" +
             "myLock=" + myLock +
             ", \nmyFilter=" + myFilter +
             '}';
    }
  }

  /**
   * Releases, in queue order, the mutes registered under the same lock.
   */
  private class UnmuteEvent implements AutoUploadEvent {
    private final AutoUploadComponent.MuteLock myLock;

    private UnmuteEvent(AutoUploadComponent.MuteLock lock) {
      myLock = lock;
    }

    @Override
    public void apply(@Nullable Set<String> pathsOfUploadedFiles) {
      myMuteHandler.unmutePaths(myLock);
    }

    @Override
    public String toString() {
      return "UnmuteEvent{" +
             "myLock=" + myLock +
             '}';
    }
  }
}
