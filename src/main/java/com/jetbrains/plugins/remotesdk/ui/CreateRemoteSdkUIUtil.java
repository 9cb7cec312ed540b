package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ui.StatusPanel;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Shared pieces of the remote SDK forms. */
public final class CreateRemoteSdkUIUtil {
  private CreateRemoteSdkUIUtil() {
  }

  /**
   * Shows where credentials that another configuration (a Vagrant machine, a deployment server)
   * refers to lead. Without credentials the host is cleared and onMissingCredentials runs (it
   * checks why they are missing); the validator then re-checks the form.
   */
  public static void useReferencedCredentials(@Nullable Project project,
                                              @NotNull StatusPanel statusPanel,
                                              @Nullable Runnable validator,
                                              @Nullable RemoteCredentials credentials,
                                              @NotNull JLabel hostLabel,
                                              @NotNull JLabel hostUrl,
                                              @NotNull Runnable onMissingCredentials) {
    hostLabel.setVisible(true);
    if (credentials != null) {
      hostUrl.setText(getSshUrl(credentials));
    }
    else {
      hostUrl.setText("");
      onMissingCredentials.run();
    }
    if (validator != null) {
      validator.run();
    }
  }

  /** ssh://user@host:port of the credentials. */
  @NotNull
  private static String getSshUrl(@NotNull RemoteCredentials credentials) {
    String user = credentials.getUserName();
    return "ssh://" + (user == null || user.isEmpty() ? "" : user + "@") + credentials.getHost() + ":" + credentials.getLiteralPort();
  }
}
