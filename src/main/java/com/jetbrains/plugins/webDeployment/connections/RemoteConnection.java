package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.ThrowableRunnable;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.NameScope;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One user's handle on an open connection to a server. Handles made by {@link #clone()} share the
 * connection; it is closed when the last handle is released.
 */
public final class RemoteConnection implements Cloneable {
  private static final Logger LOG = Logger.getInstance(RemoteConnection.class);

  private final RemoteConnectionManager.SharedConnection myShared;
  private final AtomicBoolean myReleased = new AtomicBoolean();

  RemoteConnection(@NotNull RemoteConnectionManager.SharedConnection shared) {
    myShared = shared;
    shared.acquire();
  }

  private void checkAlive() {
    if (myReleased.get()) throw new IllegalStateException("connection already released");
  }

  /** The folder the server's paths are relative to (the root folder of the server settings). */
  @NotNull
  public FileObject resolveRoot() throws FileSystemException {
    checkAlive();
    return myShared.getRoot();
  }

  @NotNull
  public FileName getRootName() {
    return myShared.getRoot().getName();
  }

  /** The folder the login starts in, as a path of the connection's file system. */
  @NotNull
  public String getCurrentDir() {
    checkAlive();
    return myShared.getRoot().getName().getPath();
  }

  /** A file below the root; "/" and "" are the root itself. */
  @NotNull
  public FileObject resolveFile(@NotNull String path) throws FileSystemException {
    checkAlive();
    String relative = path.replace('\\', '/');
    while (relative.startsWith("/")) relative = relative.substring(1);
    FileObject root = myShared.getRoot();
    return relative.isEmpty() ? root : root.resolveFile(relative, NameScope.DESCENDENT_OR_SELF);
  }

  /** Runs an operation on the server; its failure is thrown to the caller. */
  public <T, E extends Exception> T executeServerOperation(@NotNull ThrowableComputable<T, E> operation,
                                                           @Nullable ProgressIndicator indicator) throws E {
    checkAlive();
    if (indicator != null) indicator.checkCanceled();
    synchronized (myShared) {
      return operation.compute();
    }
  }

  public <E extends Exception> void executeServerOperation(@NotNull ThrowableRunnable<E> operation,
                                                           @Nullable ProgressIndicator indicator) throws E {
    executeServerOperation(() -> {
      operation.run();
      return null;
    }, indicator);
  }

  /** Runs an operation on the server; a failure is logged and gives null. Cancellation still ends it. */
  @Nullable
  public <T> T executeServerOperationSilently(@NotNull Computable<T> operation, @Nullable ProgressIndicator indicator) {
    try {
      return executeServerOperation(operation::compute, indicator);
    }
    catch (ProcessCanceledException e) {
      throw e;
    }
    catch (RuntimeException e) {
      LOG.warn(e);
      return null;
    }
  }

  public void executeServerOperationSilently(@NotNull ThrowableRunnable<? extends Exception> operation, @Nullable ProgressIndicator indicator) {
    try {
      executeServerOperation(() -> {
        operation.run();
        return null;
      }, indicator);
    }
    catch (ProcessCanceledException e) {
      throw e;
    }
    catch (Exception e) {
      LOG.warn(e);
    }
  }

  /**
   * Another handle on the same connection, to be released on its own. A released handle can be
   * cloned too: when the connection was closed meanwhile, it is opened again.
   */
  @Override
  public RemoteConnection clone() {
    return new RemoteConnection(myShared);
  }

  /** Gives the handle back; the connection closes with its last handle. Releasing twice does nothing. */
  public void release() {
    if (myReleased.compareAndSet(false, true)) {
      myShared.release();
    }
  }

  public boolean isReleased() {
    return myReleased.get();
  }
}
