package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The form that sets up a remote SDK: it shows one credentials editor at a time (SSH, deployment
 * server, Vagrant...), and its validator re-checks the form when an editor's state changes.
 */
public abstract class CreateRemoteSdkForm<T extends RemoteSdkAdditionalData> {
  @Nullable private final Runnable myValidator;

  protected CreateRemoteSdkForm(@Nullable Runnable validator) {
    myValidator = validator;
  }

  /** The kind of credentials the form shows now. */
  @NotNull
  protected abstract CredentialsType<?> getSelectedCredentialsType();

  /**
   * Whether the form still shows the given kind of credentials, so that results loaded in the
   * background for that kind may still be put into it.
   */
  public boolean isSdkInConsistentState(@NotNull CredentialsType<?> connectionType) {
    return connectionType.equals(getSelectedCredentialsType());
  }

  @Nullable
  public Runnable getValidator() {
    return myValidator;
  }

  public void validateWithValidator() {
    if (myValidator != null) {
      myValidator.run();
    }
  }

  /** An SFTP transfer configuration logging in with the credentials. */
  @NotNull
  public static FileTransferConfig credentialsAsFileTransferConfig(@NotNull RemoteCredentials credentials) {
    RemoteCredentialsVerifiableHolder holder = new RemoteCredentialsVerifiableHolder();
    RemoteSdkUtil.copyData(credentials, holder);
    holder.setUserName(credentials.getUserName());
    holder.setPassword(credentials.getPassword());
    holder.setPassphrase(credentials.getPassphrase());
    FileTransferConfig config = new FileTransferConfig(holder);
    config.setAccessType(AccessType.SFTP);
    return config;
  }
}
