/*
 * Keeps SSH sessions in one application-wide map keyed by the session key derived from the
 * credentials. A lookup returns the cached session while it is still connected. Otherwise it opens
 * a new session, which replaces the stale entry.
 */
package com.jetbrains.plugins.remotesdk.transport;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ssh.SshSessionKey;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Shares one SSH session per remote login (user, host and port); a session that went down is made again. */
public final class SshConnectionManager {
  private static final SshConnectionManager INSTANCE = new SshConnectionManager();

  private final Map<SshSessionKey, SshRemoteSession> mySessions = new ConcurrentHashMap<>();

  public static SshConnectionManager getInstance() {
    return INSTANCE;
  }

  public SshRemoteSession getSession(Project project, RemoteCredentials data) throws RemoteSdkException {
    SshSessionKey key = SshConnectionServiceUtil.remoteCredentialsToSessionKey(data);
    // Locks the whole map so the check and the creation happen as one step. Without the lock, two
    // threads could both miss and open two sessions for one key.
    synchronized (mySessions) {
      SshRemoteSession session = mySessions.get(key);
      if (session == null || !session.isConnected()) {
        // The login runs inside the lock, so other callers of getSession wait for a slow login or
        // a prompt. No progress indicator is passed.
        session = new SshRemoteSession(ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project), data, null);
        mySessions.put(key, session);
      }
      return session;
    }
  }
}
