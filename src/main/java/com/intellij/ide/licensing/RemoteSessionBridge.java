package com.intellij.ide.licensing;

import com.intellij.ide.licensing.model.ProjectInfo;
import com.intellij.ide.remote.DetailedText;

/** The licence side of a shared (remote) session: who joins which project, checked against which server. */
public abstract class RemoteSessionBridge {
  protected final LicenseSession licenseSession;
  protected final String projectHash;
  protected final ClientRef clientRef;
  protected final ProjectInfo projectInfo;
  protected final DetailedText clientName;
  protected final ServerRef licenseServer;
  protected final String fallbackServer;
  private volatile boolean started;

  protected RemoteSessionBridge(LicenseSession licenseSession, String projectHash, ClientRef clientRef, ProjectInfo projectInfo,
                                DetailedText clientName, long key, ServerRef licenseServer, String fallbackServer) {
    this.licenseSession = licenseSession;
    this.projectHash = projectHash;
    this.clientRef = clientRef;
    this.projectInfo = projectInfo;
    this.clientName = clientName;
    this.licenseServer = licenseServer;
    this.fallbackServer = fallbackServer;
  }

  /** Called once the session has started, read-write or read-only. */
  public void onStartupComplete(boolean readWrite, long key) {
    started = true;
  }

  public boolean isStarted() {
    return started;
  }
}
