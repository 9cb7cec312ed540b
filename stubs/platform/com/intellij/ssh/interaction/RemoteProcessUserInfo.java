// Stand-in for the IDE platform: answers an SSH login's password and passphrase questions from the credentials,
// asking the connection owner when they hold none.
package com.intellij.ssh.interaction;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ssh.SshPasswordProvider;

public class RemoteProcessUserInfo implements SshPasswordProvider {
  private final ConnectionOwner owner;
  private final RemoteCredentials credentials;
  private final ProgressIndicator indicator;

  public RemoteProcessUserInfo(ConnectionOwner owner, RemoteCredentials credentials, ProgressIndicator indicator) {
    this.owner = owner;
    this.credentials = credentials;
    this.indicator = indicator;
  }

  @Override
  public String[] askUserForPassword(String query) {
    boolean passphrase = query != null && query.toLowerCase().contains("passphrase");
    String known = passphrase ? credentials.getPassphrase() : credentials.getPassword();
    String answer = known != null ? known : owner.promptPassword(query, "SSH: " + credentials.getHost(), indicator);
    return answer == null ? null : new String[]{answer};
  }
}
