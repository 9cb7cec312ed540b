/*
 * Opens and holds one JSch session built from remote credentials. The constructor performs the
 * whole login, so an instance exists only once it has connected. exec opens a new exec channel per
 * command and wraps it as a process. sftp opens its channel through the platform's SSH connection
 * builder instead of this session. Questions JSch raises during login are answered from the
 * credentials first, then by the connection owner.
 */
package com.jetbrains.plugins.remotesdk.transport;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * An SSH session to a remote SDK's host, made with JSch from the credentials: commands run over exec channels of it. Questions
 * the login asks (passwords it does not have, unknown host keys) go to the connection owner.
 */
public class SshRemoteSession {
  private final RemoteCredentials myCredentials;
  private final Session mySession;

  public SshRemoteSession(ConnectionOwner owner, RemoteCredentials data, ProgressIndicator indicator) throws RemoteSdkException {
    myCredentials = data;
    try {
      JSch jsch = new JSch();
      // Host keys are checked against ~/.ssh/known_hosts when that file exists. Otherwise JSch
      // starts with no known hosts, and an unknown key reaches promptYesNo.
      File knownHosts = new File(System.getProperty("user.home"), ".ssh/known_hosts");
      if (knownHosts.isFile()) jsch.setKnownHosts(knownHosts.getPath());
      // A key identity is added only for KEY_PAIR with a key file. The passphrase is passed as
      // UTF-8 bytes, and a null one leaves JSch to ask for it through promptPassphrase.
      if (data.getAuthType() == AuthType.KEY_PAIR && data.getPrivateKeyFile() != null) {
        String passphrase = data.getPassphrase();
        jsch.addIdentity(data.getPrivateKeyFile(), passphrase == null ? null : passphrase.getBytes(StandardCharsets.UTF_8));
      }
      // A port of -1 means no port was given and is replaced by the SSH default, 22.
      mySession = jsch.getSession(data.getUserName(), data.getHost(), data.getPort() == -1 ? 22 : data.getPort());
      // A known password is set up front, so password login needs no prompt.
      if (data.getPassword() != null) mySession.setPassword(data.getPassword());
      mySession.setUserInfo(new OwnerUserInfo(owner, data, indicator));
      mySession.connect();
    }
    catch (JSchException e) {
      // Every JSch failure during login becomes a RemoteSdkException that names the host. This
      // includes a refused prompt.
      throw new RemoteSdkException("Can't connect to " + data.getHost() + ": " + e.getMessage(), e);
    }
  }

  public boolean isConnected() {
    return mySession.isConnected();
  }

  /** Starts {@code command}, connecting its channel within {@code timeoutSeconds}; with {@code allocatePty} it gets a terminal. */
  public JschProcess exec(String command, int timeoutSeconds, boolean allocatePty) throws JSchException, IOException {
    // Each call opens a new channel on the shared session, so several commands can run side by
    // side.
    ChannelExec channel = (ChannelExec)mySession.openChannel("exec");
    channel.setCommand(command);
    channel.setPty(allocatePty);
    // The process is built before connect, so its streams are taken while the channel is still
    // unconnected.
    JschProcess process = new JschProcess(channel);
    // The timeout is converted to milliseconds; for example, 30 seconds becomes 30000.
    channel.connect(timeoutSeconds * 1000);
    return process;
  }

  /** An SFTP channel to the same host, opened through the platform's SSH service. */
  public SftpChannel sftp() {
    return RemoteCredentialsUtil.connectionBuilder(myCredentials).openSftpChannel(60);
  }

  public void disconnect() {
    mySession.disconnect();
  }

  /**
   * Answers JSch's login questions. A secret already in the credentials is reused, and a missing
   * one is asked of the owner under the title "SSH: host". The answer is kept so JSch can read it
   * back through getPassword or getPassphrase.
   */
  private static final class OwnerUserInfo implements UserInfo {
    private final ConnectionOwner myOwner;
    private final RemoteCredentials myData;
    private final ProgressIndicator myIndicator;
    private String myPassword;
    private String myPassphrase;

    OwnerUserInfo(ConnectionOwner owner, RemoteCredentials data, ProgressIndicator indicator) {
      myOwner = owner;
      myData = data;
      myIndicator = indicator;
    }

    @Override
    public String getPassphrase() {
      return myPassphrase;
    }

    @Override
    public String getPassword() {
      return myPassword;
    }

    @Override
    public boolean promptPassword(String message) {
      myPassword = myData.getPassword() != null ? myData.getPassword() : myOwner.promptPassword(message, "SSH: " + myData.getHost(), myIndicator);
      // A null answer, such as a cancelled dialog, returns false, and JSch then gives up on
      // password login.
      return myPassword != null;
    }

    @Override
    public boolean promptPassphrase(String message) {
      myPassphrase = myData.getPassphrase() != null ? myData.getPassphrase() : myOwner.promptPassword(message, "SSH: " + myData.getHost(), myIndicator);
      return myPassphrase != null;
    }

    @Override
    public boolean promptYesNo(String message) {
      return myOwner.promptYesNo(message, "SSH: " + myData.getHost(), myIndicator);
    }

    @Override
    public void showMessage(String message) {
      myOwner.showMessage(message, "SSH: " + myData.getHost());
    }
  }
}
