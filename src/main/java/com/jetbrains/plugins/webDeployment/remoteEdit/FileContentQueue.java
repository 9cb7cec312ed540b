/*
 * Holds saved file contents waiting for upload in insertion order, one entry per file, and builds
 * the execution context that uploading one of them runs in. add and getNextFile are synchronized
 * on the queue, so a thread saving files and a thread draining them can work at once. The context
 * takes a copy of the project's deployment settings, prints its console output to the file
 * transfer tool window, and answers overwrite prompts from its current strategy.
 */
package com.jetbrains.plugins.webDeployment.remoteEdit;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.util.Pair;
import com.jetbrains.plugins.webDeployment.AlwaysOverwrite;
import com.jetbrains.plugins.webDeployment.DeploymentMode;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteVirtualFile;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved contents of remotely edited files waiting to be uploaded, oldest first; a newer save
 * of the same file replaces the waiting content.
 */
public final class FileContentQueue {
  /**
   * The map's insertion order gives the upload order.
   */
  private final Map<RemoteVirtualFile, byte[]> myQueue = new LinkedHashMap<>();

  public synchronized void add(@NotNull RemoteVirtualFile file, @NotNull byte[] content) {
    // Removing first moves a saved-again file to the end, since put on an existing key keeps its
    // old place: adds of A, B, A leave B then A, with A's newest bytes.
    myQueue.remove(file);
    myQueue.put(file, content);
  }

  /** Takes the next file with its content, or null when the queue is empty. */
  @Nullable
  public synchronized Pair<RemoteVirtualFile, byte[]> getNextFile() {
    if (myQueue.isEmpty()) return null;
    // Takes the oldest entry and removes it within the same locked call, so two takers never get
    // the same file.
    Map.Entry<RemoteVirtualFile, byte[]> first = myQueue.entrySet().iterator().next();
    myQueue.remove(first.getKey());
    return Pair.create(first.getKey(), first.getValue());
  }

  public synchronized boolean isEmpty() {
    return myQueue.isEmpty();
  }

  /** A context for writing one file to the server, with the project's deployment options. */
  @NotNull
  public ExecutionContext createContext(@NotNull Deployable server, @Nullable Project project, @NotNull ProgressIndicator indicator) {
    // A clone, so settings this upload changes don't reach the project; a null or default project
    // gets a fresh configuration instead.
    PublishConfig config = project != null && !project.isDefault() ? PublishConfig.getInstance(project).clone() : new PublishConfig(null);
    return new ExecutionContext() {
      private IgnoreOverwritingStrategy myStrategy = AlwaysOverwrite.INSTANCE;

      @Override public PublishConfig getConfig() { return config; }
      @Override public void incCounter(String name) { }
      @Override public void incBytesTransmitted(long byteNumber) { }
      @Override public void console(String text, ConsoleViewContentType type) {
        FileTransferToolWindow.printWithTimestamp(project, server, text, type, config.getTraceLevel());
      }
      @Override public boolean isMultipleOperations() { return false; }
      @Override public void showBalloon(String message, MessageType type) { console(message, ConsoleViewContentType.SYSTEM_OUTPUT); }
      @Override public boolean promptForOverwrite(@Nullable FileObject source, @NotNull FileObject target) {
        // A null answer from the strategy counts as overwrite; the starting strategy is
        // AlwaysOverwrite until setIgnoreOverwritingStrategy replaces it.
        Boolean answer = myStrategy.ignoreRemoteOverwriting(target);
        return answer == null || answer;
      }
      @Override public boolean isServerSideModification() { return true; }
      @Override public boolean isTolerateSetPermissionsErrors() { return true; }
      @Override public Project getProject() { return project; }
      @Override public boolean isCancellable() { return true; }
      @Override public void setCurrentFileFraction(double fraction) { indicator.setFraction(fraction); }
      @Override public void setIgnoreOverwritingStrategy(@NotNull IgnoreOverwritingStrategy strategy) { myStrategy = strategy; }
      @Override public DeploymentRevisionTracker getRevisionTracker() { return DeploymentRevisionTracker.DEAF; }
      @Override public void addAffectedRoot(FileName location, boolean remote) { }
      @Override public ProgressIndicator getProgressIndicator() { return indicator; }
      // This context offers no lookup by path: every call fails with a resolve error naming the
      // path.
      @Override public FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean refresh) throws FileSystemException {
        throw new FileSystemException("vfs.provider/resolve-file.error", path.path);
      }
      @Override public Deployable getServer() { return server; }
      @Override public void scheduleForSelection(WebServerConfig.RemotePath path, Object forViewId) { }
      @Override public DeploymentMode getDeploymentMode() { return DeploymentMode.CUSTOM; }
    };
  }
}
