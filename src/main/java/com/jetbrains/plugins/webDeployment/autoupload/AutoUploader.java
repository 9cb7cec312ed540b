/*
 * Turns local file events (create, modify, move, rename, delete) into transfer operations for one
 * server and runs them in a single background transfer task. Each handler maps the local path
 * through the current publish config with getDeployPath, queues the resulting operation under
 * LOCK, and calls ensureTaskRunning. That method starts a task only when none is running or being
 * started. The task then polls the shared queue until it is empty, including operations appended
 * mid-run when a CopyFolder expands a folder into per-file uploads. The queue, the per-operation
 * excluded-path map, the progress indicator, the starting flag and the config reference are all
 * shared state guarded by LOCK.
 */
package com.jetbrains.plugins.webDeployment.autoupload;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.jetbrains.plugins.webDeployment.AutoUploadComponent;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.statistic.DeploymentActivitiesUsageTriggerCollector;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AutoUploader {
  /**
   * Guards myQueue, myExcludedPaths, myProgressIndicator, myTaskIsStarting and reads or writes of
   * myPublishConfig, both here and inside the anonymous task.
   */
  private final Object LOCK = new Object();
  @NotNull private final Project myProject;
  /**
   * Not final because setConfig replaces it; readers copy the reference under LOCK so one lookup
   * uses a single config throughout.
   */
  private PublishConfig myPublishConfig;
  private final WebServerConfig myServer;
  private final LinkedList<TransferOperation> myQueue = new LinkedList<>();
  /**
   * Excluded path reported for an operation, keyed by the operation object; it is printed when
   * that operation is polled, and prepareOperations counts the entries.
   */
  private final Map<TransferOperation, String> myExcludedPaths = new HashMap<>();
  /**
   * Non-null while a task owns the queue; cleared by the task when the queue drains or when run
   * finishes.
   */
  private ProgressIndicator myProgressIndicator;
  /**
   * True from task submission until its run begins, so events arriving in that gap do not submit a
   * second task.
   */
  private boolean myTaskIsStarting = false;

  AutoUploader(@NotNull Project project, PublishConfig publishConfig, WebServerConfig server) {
    myPublishConfig = publishConfig;
    myServer = server;
    myProject = project;
  }

  public WebServerConfig getServer() {
    return myServer;
  }

  /**
   * stops active upload task. The current file transfer operation will not be given a chance to complete - see cancel() javadoc
   */
  public void stopUpload() {
    synchronized (LOCK) {
      // Only cancels; the running task clears myProgressIndicator itself when it finishes.
      if (myProgressIndicator != null) myProgressIndicator.cancel();
    }
  }

  public void setConfig(PublishConfig publishConfig) {
    synchronized (LOCK) {
      // Stores a clone, so later edits to the caller's object do not affect the mapping.
      // stopUpload re-enters LOCK, which Java monitors allow.
      myPublishConfig = publishConfig.clone();
      stopUpload(); // old operations are obsolete now
    }
  }

  /**
   * Returns the remote target, or null if the path is unmapped or excluded. On null, the ref
   * receives the local path (when the mapping lookup's flag is true) or the mapped remote path
   * (when that remote path is excluded). Otherwise the ref stays untouched.
   */
  @Nullable
  private WebServerConfig.RemotePath getDeployPath(String localPath, @Nullable Ref<String> excludedPathRef) {
    PublishConfig config;
    synchronized (LOCK) {
      config = myPublishConfig;
    }

    //determine whether the path matches the mapping or not
    Pair<DeploymentPathMapping, Boolean> mappingPair = config.getNearestMappingForLocal(localPath, false, true, false, myServer);
    if (mappingPair.getFirst() == null) {
      // Only a true flag from the lookup records the local path; a null or false flag means the
      // path is simply outside the mapping.
      if (excludedPathRef != null && Boolean.TRUE == mappingPair.getSecond()) {
        excludedPathRef.set(localPath);
      }
      return null;
    }

    //ensure the computed target path is not excluded, only then return it
    WebServerConfig.RemotePath remotePath = mappingPair.getFirst().mapToDeployPath(localPath, myServer);

    if (PublishConfig.isRemotePathExcluded(remotePath, myServer, config)) {
      if (excludedPathRef != null) {
        excludedPathRef.set(remotePath.path);
      }
      return null;
    }
    return remotePath;
  }

  /**
   * Decides between create, delete and move from which side maps to the server, and skips any side
   * whose muted flag is set. For example, an unmapped old path, a mapped new path and an unmuted
   * target give a recursive onCreate of the new path. If both sides are mapped and both are muted,
   * nothing happens.
   */
  void handlePropertyChangeEvent(boolean sourceMuted, boolean targetMuted, String oldPath, String newPath, boolean isDirectory) {
    String excludedPath = null;
    Ref<String> excluded = new Ref<>();
    WebServerConfig.RemotePath remoteOldPath = getDeployPath(oldPath, excluded);
    if (remoteOldPath == null && !excluded.isNull()) {
      excludedPath = excluded.get();
      // Cleared so the second lookup cannot appear to report an exclusion it did not make; if both
      // paths are excluded, the new path's value wins because it is assigned last.
      excluded.set(null); // recycle
    }
    WebServerConfig.RemotePath remoteNewPath = getDeployPath(newPath, excluded);
    if (remoteNewPath == null && !excluded.isNull()) {
      excludedPath = excluded.get();
    }
    // Neither side maps to the server, so there is nothing to transfer even if an exclusion was
    // found.
    if (remoteOldPath == null && remoteNewPath == null) return;

    if (remoteOldPath == null) {
      if (!targetMuted) onCreate(newPath, isDirectory, true, excludedPath);
    } else if (remoteNewPath == null) {
      if (!sourceMuted) onDelete(oldPath, isDirectory, excludedPath);
    } else {
      // Both sides are mapped: a muted source turns the move into an upload, a muted target turns
      // it into a delete, and only two unmuted sides give a real remote move.
      if (sourceMuted && !targetMuted) onCreate(newPath, isDirectory, true, excludedPath);
      else if (!sourceMuted && targetMuted) onDelete(oldPath, isDirectory, excludedPath);
      else if (!sourceMuted && !targetMuted) onMove(oldPath, newPath, isDirectory, excludedPath);
    }
  }

  /**
   * Same decision table as handlePropertyChangeEvent, applied to file moves.
   */
  void handleFileMovedEvent(boolean sourceMuted, boolean targetMuted, String oldPath, String newPath, boolean isDirectory) {
    String excludedPath = null;
    Ref<String> excluded = new Ref<>();
    WebServerConfig.RemotePath remoteOldPath = getDeployPath(oldPath, excluded);
    if (remoteOldPath == null && !excluded.isNull()) {
      excludedPath = excluded.get();
      excluded.set(null); // recycle
    }
    WebServerConfig.RemotePath remoteNewPath = getDeployPath(newPath, excluded);
    if (remoteNewPath == null && !excluded.isNull()) {
      excludedPath = excluded.get();
      excluded.set(null); // recycle
    }
    if (remoteOldPath == null && remoteNewPath == null) return;

    if (remoteOldPath == null) {
      // moved into the Web-root
      if (!targetMuted) {
        onCreate(newPath, isDirectory, true, excludedPath);
      }
    } else if (remoteNewPath == null) {
      // moved outside of the Web-root
      if (!sourceMuted) {
        onDelete(oldPath, isDirectory, excludedPath);
      }
    } else {
      // moved in the Web-root
      if (!targetMuted && sourceMuted) onCreate(newPath, isDirectory, true, excludedPath);
      if (!sourceMuted && targetMuted) {
        onDelete(oldPath, isDirectory, excludedPath);
      }
      if (!sourceMuted && !targetMuted) {
        onMove(oldPath, newPath, isDirectory, excludedPath);
      }
    }
  }

  /**
   * @param path a path of a file or folder to upload to server
   * @param isDirectory if the path points to a folder
   * @param recursive must be passed as true, if the path points to a folder
   */
  void onCreate(String path, boolean isDirectory, boolean recursive, @Nullable String excludedPath) {
    // Holding LOCK across the lookups means the later getDeployPath calls in this method see the
    // same config and return the same target as remotePath.
    synchronized (LOCK) {
      WebServerConfig.RemotePath remotePath = getDeployPath(path, null);
      if (remotePath == null) {
        return; // do not upload to a file which is out of mapping or excluded
      }
      if (isDirectory) {
        if (recursive) {
          // After the folder walk, handle appends the generated operations to the end of the queue
          // under LOCK, so the task already running polls them after the current operation.
          offerTransferOperation(new CopyFolder(path, remotePath) {
            @Override
            protected void handle(List<TransferOperation> newOperations) {
              synchronized (LOCK) {
                myQueue.addAll(newOperations);
              }
            }
          }, excludedPath);
        } else {
          // A non-recursive directory event creates only the remote folder, without its contents.
          offerTransferOperation(new TransferOperation.CreateFolder(getDeployPath(path, null)), excludedPath);
        }
      } else {
        offerTransferOperation(new TransferOperation.Copy(DeploymentPathUtils.getLocalFile(path), getDeployPath(path, null)), excludedPath);
      }
      // Called while still holding LOCK, so the queued operation is visible to the check inside
      // ensureTaskRunning.
      ensureTaskRunning();
    }
  }

  void onFileModified(String path) {
    synchronized (LOCK) {
      WebServerConfig.RemotePath targetPath = getDeployPath(path, null);
      if (targetPath == null) return; // do not upload to a file which is out of mapping or excluded
      offerTransferOperation(new TransferOperation.Copy(DeploymentPathUtils.getLocalFile(path), targetPath), null);//null here, as the directory is already mapped thus not excluded
      ensureTaskRunning();
    }
  }

  private void onMove(String oldPath, String newPath, boolean isDirectory, @Nullable String excludedPath) {
    // A rename to the same path has no effect, so no operation is queued.
    if (oldPath.equals(newPath)) return;
    synchronized (LOCK) {
      // previous upload operations should not interfere with the already finished rename operation,
      // even if the old paths are retained in operations queue, let's make them point to fresh places
      for (TransferOperation operation : myQueue) {
        try {
          // Each queued operation rewrites its own local paths. A failure is logged and the loop
          // continues with the remaining operations.
          operation.onLocalMove(DeploymentPathUtils.getLocalFile(oldPath), DeploymentPathUtils.getLocalFile(newPath));
        } catch (FileSystemException e) {
          AutoUploadComponent.LOG.error(e);
        }
      }
      // Both remote paths are passed so the operation can move the remote file. Callers reach here
      // only after both paths mapped.
      offerTransferOperation(new TransferOperation.RemoteMoveOrUpload(newPath,
                                                    getDeployPath(oldPath, null),
                                                    getDeployPath(newPath, null), isDirectory), excludedPath);
      ensureTaskRunning();
    }
  }

  void onDelete(String path, boolean isDirectory, @Nullable String excludedPath) {
    synchronized (LOCK) {
      WebServerConfig.RemotePath remotePath = getDeployPath(path, null);
      if (remotePath == null) return; // do not try to delete a file which is out of mapping or excluded
      // Deletes are queued like uploads and run in queue order, after any earlier operations for
      // the same path.
      offerTransferOperation(new TransferOperation.Delete(remotePath, isDirectory, true), excludedPath);
      ensureTaskRunning();
    }
  }

  /**
   * Every operation is queued; only those with an excluded path get a map entry.
   */
  private void offerTransferOperation(TransferOperation e, @Nullable String excludedFolders) {
    synchronized (LOCK) {
      myQueue.offer(e);
      if (excludedFolders != null) {
        myExcludedPaths.put(e, excludedFolders);
      }
    }
  }

  private void ensureTaskRunning() {
    // Taken before locking and passed to the usage statistics when the task finishes, so the
    // recorded duration includes waiting for the task to start.
    final long startTimestamp = System.currentTimeMillis();

    synchronized (LOCK) {
      // A task is started only when there is work, no indicator is set and no submission is
      // pending; otherwise the running task picks up the new operation from the queue.
      if (!myQueue.isEmpty() && myProgressIndicator == null && !myTaskIsStarting) {
        myTaskIsStarting = true;
        String title = WDBundle.message("auto.upload.task.title");
        FileTransferToolWindow.printWithTimestamp(myProject, myServer, title,
                                                  ConsoleViewContentType.SYSTEM_OUTPUT, myPublishConfig.getTraceLevel());
        // The task is built with the config in force now; a later setConfig cancels this task
        // rather than changing it.
        PublishConfig config = myPublishConfig;
        TransferTask task = new TransferTask(myProject, ConnectionOwnerFactory.createConnectionOwner(myProject),
                                             true,
                                             config,
                                             Deployable.create(myServer),
                                             title, false, true, true, ProjectDeploymentRevisionTracker.getInstance(myProject)) {
          // Number of operations polled so far, including the one currently executing.
          private int myProcessed = 0;
          // Set when getNextOperation finds the queue empty. This stops the finally block from
          // clearing an indicator that a newer task may already have installed.
          private boolean myProgressIndicatorWasCleared = false;

          @Override
          public void run(@NotNull ProgressIndicator pi) {
            final Collection<TransferOperation> operations;
            synchronized (LOCK) {
              myTaskIsStarting = false;
              // Another task already owns the queue, so this one exits without doing any work,
              // after resetting the starting flag.
              if (myProgressIndicator != null) return;
              myProgressIndicator = pi;
              // Snapshot of the queue at start. After a cancel, the finally block removes the
              // snapshot's unpolled operations, but operations queued later stay for the next
              // task.
              operations = new ArrayList<>(myQueue);
            }

            try {
              doRun(pi);
            } finally {
              synchronized (LOCK) {
                myQueue.removeAll(operations);
                if (!myProgressIndicatorWasCleared) {
                  myProgressIndicator = null;
                }
              }
              DeploymentActivitiesUsageTriggerCollector.logAutoUploadFinished(myProject, startTimestamp);
            }
          }


          @Override
          protected boolean isMultipleOperations() {
            return true;
          }

          @Override
          protected boolean prepareOperations(ExecutionContext context) {
            // One counter increment per map entry, which is the number of queued operations
            // carrying an excluded path at this moment.
            for (int i = 0; i < myExcludedPaths.size(); i++) {
              context.incCounter("transfer.details.excluded");
            }
            return true;
          }

          @Override
          protected TransferOperation getNextOperation() {
            synchronized (LOCK) {
              TransferOperation info = myQueue.poll();
              if (info == null) {
                // An empty queue ends the task's loop. The indicator is released here, still under
                // LOCK, so an event arriving now starts a new task instead of being lost.
                myProgressIndicatorWasCleared = true;
                myProgressIndicator = null;
                return null;
              }
              myProcessed++;
              String excludedPath = myExcludedPaths.remove(info);
              if (excludedPath != null) {
                print(WDBundle.message("excluded.message", excludedPath), ConsoleViewContentType.NORMAL_OUTPUT);
              }
              return info;
            }
          }

          @Override
          protected int getDoneStepsNumber() {
            synchronized (LOCK) {
              // The current operation is still running, so it is not counted as done. After
              // polling the third operation with two still queued, done is 2 and total is 3 + 2 =
              // 5.
              return myProcessed - 1;
            }
          }

          @Override
          protected int getTotalStepsNumber() {
            synchronized (LOCK) {
              return myProcessed + myQueue.size();
            }
          }

          @Override
          protected void assertAllExecuted(int totalProcessed, int failed) {
          }

          @Override
          protected void showBalloon(MessageType type, final String text, boolean isSummary) {
            // Summary balloons are suppressed when they are INFO, and other balloons unless they
            // are ERROR. For example, a non-summary WARNING is dropped, while a summary WARNING is
            // shown.
            if (isSummary ? type == MessageType.INFO : type != MessageType.ERROR) {
              // to avoid balloons in this mode

              return;
            }
            super.showBalloon(type, text, isSummary);
          }
        };

        // Runs the task off the calling thread with a backgroundable indicator; the call returns
        // while LOCK is still held by this method.
        ProgressManager.getInstance().runProcessWithProgressAsynchronously(task, new BackgroundableProcessIndicator(task));
      }
    }
  }

  /**
   * Copies all files and folders under the passed path to server
   */
  private static abstract class CopyFolder extends TransferOperation {
    /**
     * Not final because onLocalMove rewrites it when a parent folder is renamed before this
     * operation runs.
     */
    private String mySourcePath;
    private final WebServerConfig.RemotePath myTargetPath;

    /**
     * Receives the operations produced by walking the folder. The subclass created in onCreate
     * appends them to the uploader's queue.
     */
    protected abstract void handle(List<TransferOperation> newOperations);

    private CopyFolder(String sourcePath, WebServerConfig.RemotePath targetPath) {
      mySourcePath = sourcePath;
      myTargetPath = targetPath;
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      return WDBundle.message("collecting.files");
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      return WDBundle.message("preparing.upload.0.to.1", mySourcePath, context.getServer().getPresentablePath(myTargetPath));
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      FileObject source = DeploymentPathUtils.getLocalFile(mySourcePath);
      List<TransferOperation> newOperations = new ArrayList<>();
      // Walks the local folder and fills newOperations; the returned errors and excluded paths are
      // printed to the transfer console before handing the operations on.
      DeploymentPathUtils.ErrorsAndExclusions errors = DeploymentPathUtils.processOutgoing(source, newOperations, context);

      for (String error : errors.getReadOnlyErrors()) {
        FileTransferToolWindow.printWithTimestamp(context.getProject(), context.getServer(), error, ConsoleViewContentType.SYSTEM_OUTPUT, context.getConfig().getTraceLevel());
      }
      for (String path : errors.getReadOnlyPaths()) {
        FileTransferToolWindow.printWithTimestamp(context.getProject(), context.getServer(), WDBundle.message("excluded.message", path), ConsoleViewContentType.NORMAL_OUTPUT, context.getConfig().getTraceLevel());
      }

      handle(newOperations);
    }

    @NotNull
    @Override
    public String getErrorMessage(ExecutionContext serverConfig, @NotNull String reason) {
      return WDBundle.message("preparing.upload.failed", mySourcePath, reason);
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) {
      // Rewrites the stored source path when it lies under the moved folder, comparing paths with
      // case sensitivity that matches the local file system.
      mySourcePath = updateOnParentMove(mySourcePath, sourceFrom, sourceTo, SystemInfo.isFileSystemCaseSensitive);
    }
  }
}
