/*
 * Opens an SSH session for remote SDK credentials and checks the interpreter on it, then turns the
 * outcome into a session or a RemoteSdkException. The connect-and-check runs in a modal,
 * cancellable progress task or directly under the caller's indicator. Both entry points give the
 * work to a Checker, which runs it on a pooled thread while the calling thread polls a semaphore
 * so that cancelling the indicator is noticed. The Checker's atomic fields carry the error, result
 * flag and session back to processResult, which reads them only after work has returned.
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.remote.RemoteCancelledException;
import com.intellij.remote.RemoteSdkCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.util.EventDispatcher;
import com.intellij.util.concurrency.Semaphore;
import com.jetbrains.plugins.remotesdk.transport.SshConnectionManager;
import com.jetbrains.plugins.remotesdk.transport.SshRemoteSession;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class SdkSessionManager {
  public static SshRemoteSession checkConnectionAndGetSession(@Nullable final Project project, @NotNull final RemoteSdkCredentials data)
    throws RemoteSdkException {
    final Checker checker = new Checker();
    final Task.Modal task = new Task.Modal(project, "Connecting to " + data.getHost(), true) {
      @Override
      public void run(@NotNull final ProgressIndicator pi) {
        checker.work(pi, data, project);
      }

      @Override
      public void onCancel() {
        checker.setError(new RemoteCancelledException("Connection was canceled."));
      }

      @Override
      public void onThrowable(@NotNull final Throwable error) {
        checker.setError(error);
      }
    };
    // With no indicator on this thread, invokeAndWait runs the modal task on the event thread and
    // blocks until it ends. Otherwise the task body runs directly under the existing indicator, so
    // onCancel and onThrowable are not called on that path.
    if (!ProgressManager.getInstance().hasProgressIndicator()) {
      ApplicationManager.getApplication().invokeAndWait(() -> ProgressManager.getInstance().run(task));
    } else {
      task.run(ProgressManager.getInstance().getProgressIndicator());
    }
    return processResult(data, checker);
  }

  public static SshRemoteSession checkConnectionAndGetSessionInBackground(@Nullable final Project project, @NotNull final RemoteSdkCredentials data)
    throws RemoteSdkException {
    final Checker checker = new Checker();
    // The current indicator may be null; work then waits for the pooled thread without any
    // cancellation checks.
    checker.work(ProgressManager.getInstance().getProgressIndicator(), data, project);
    return processResult(data, checker);
  }

  @NotNull
  private static SshRemoteSession processResult(@NotNull RemoteSdkCredentials data, Checker checker) throws RemoteSdkException {
    // A stored error wins over a stored session, so any recorded error throws even if a session
    // was also set.
    final Throwable e = checker.getException();
    if (e != null) {
      throw new RemoteSdkException("Error connecting to remote host:" + data.getHost(), e);
    }
    final SshRemoteSession session = checker.getSession();
    // This happens when the interpreter check returned false without recording an error.
    if (session == null) {
      throw new RemoteSdkException("Couldn't create remote session for " + data.getHost());
    }
    return session;
  }

  private static class Checker {
    /**
     * Keeps only the first non-null error, because the worker and setError both write with
     * compareAndSet from null.
     */
    private final AtomicReference<Throwable> myException = new AtomicReference<>();
    private final AtomicReference<Boolean> myResult = new AtomicReference<>(false);
    private final AtomicReference<SshRemoteSession> mySession = new AtomicReference<>();

    public void work(@Nullable final ProgressIndicator pi, @NotNull final RemoteSdkCredentials data, @Nullable final Project project) {
      // The semaphore starts down, so waitFor blocks until the pooled thread calls up in its
      // finally block.
      final Semaphore done = new Semaphore();
      done.down();
      final EventDispatcher<ForceDisconnectListener> forceDisconnectDispatcher = EventDispatcher.create(ForceDisconnectListener.class);
      final SshConnectionManager connectionManager = SshConnectionManager.getInstance();
      ApplicationManager.getApplication().executeOnPooledThread(() -> {
        final Ref<Exception> error = new Ref<>();
        final Ref<Boolean> result = new Ref<>();
        final Ref<SshRemoteSession> session = new Ref<>();

        try {
          if (pi != null) {
            pi.setText("Connecting to " + data.getHost() + "...");
          }
          final SshRemoteSession s = connectionManager.getSession(project, data);
          // The session is kept only if the check passes; otherwise it stays null.
          if (RemoteSdkUtil.checkInterpreterAndCreateHelpersDir(data, error, result, null, s)) {
            session.set(s);
          }
        } catch (Exception e) {
          // Any exception from connecting or checking is wrapped, keeping its message and cause.
          error.set(new CustomFileSystemException(e.getMessage(), e));
        } finally {
          // Runs on success and on failure, so the waiting thread is always released and sees
          // whatever results exist.
          myException.compareAndSet(null, error.get());
          myResult.set(result.get());
          mySession.set(session.get());
          done.up();
        }
      });
      try {
        // Poll so that a cancellation of the indicator is noticed while connecting.
        while (!done.waitFor(100)) {
          if (pi != null) {
            // Throws once the indicator is cancelled, which ends work early while the pooled
            // thread keeps running and still stores its results.
            pi.checkCanceled();
          }
        }
      } finally {
        // Fires whether waiting ended normally or by cancellation.
        forceDisconnectDispatcher.getMulticaster().forceDisconnect();
      }
    }

    public void setError(Throwable e) {
      myException.compareAndSet(null, e);
    }

    public Throwable getException() {
      return myException.get();
    }

    public Boolean getResult() {
      return myResult.get();
    }

    public SshRemoteSession getSession() {
      return mySession.get();
    }
  }
}
