/*
 * Answers the SSH library's interactive callbacks for one SFTP connection. Passwords and key
 * passphrases are both read from the deployable's stored credentials rather than asked for. Yes/no
 * questions, server messages and keyboard-interactive password prompts go to the ConnectionOwner
 * together with the dialog title and the optional progress indicator. Equality uses only the
 * config and the deployable.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.credentialStore.Credentials;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ssh.SshConnectionUtil;
import com.intellij.ssh.SshPasswordProvider;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;
import com.jetbrains.plugins.webDeployment.WDBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SftpUserInfo implements SshPasswordProvider, UserInfo, UIKeyboardInteractive {
  @NotNull private final Deployable myDeployable;
  @NotNull private final FileTransferConfig myConfig;
  @NotNull private final ConnectionOwner myConnectionOwner;
  @NotNull private final String myTitle;
  @Nullable private final ProgressIndicator myProgressIndicator;

  public SftpUserInfo(@NotNull final FileTransferConfig config,
                      @NotNull final ConnectionOwner connectionOwner,
                      @NotNull final String title,
                      @NotNull final Deployable deployable,
                      @Nullable final ProgressIndicator progressIndicator) {
    myConfig = config;
    myConnectionOwner = connectionOwner;
    myTitle = title;
    myDeployable = deployable;
    myProgressIndicator = progressIndicator;
  }

  @Override
  @Nullable
  public String getPassphrase() {
    // Returns null when there are no credentials. The same stored password serves as the key
    // passphrase.
    final Credentials credentials = myDeployable.getCredentials();
    return credentials == null ? null : credentials.getPasswordAsString();
  }

  @Override
  public String getPassword() {
    final Credentials credentials = myDeployable.getCredentials();
    // Unlike getPassphrase, this never returns null: a missing credential or password becomes an
    // empty string.
    return StringUtil.notNullize(credentials == null ? null : credentials.getPasswordAsString());
  }

  @Override
  public boolean promptPassword(final String message) {
    // Returning true tells JSch that input is available, so it goes on to call getPassword, which
    // reads stored credentials instead of asking the user.
    return true;
  }

  @Override
  public boolean promptPassphrase(final String message) {
    return true;
  }

  @Override
  public boolean promptYesNo(@NotNull final String message) {
    return myConnectionOwner.promptYesNo(message, myTitle, myProgressIndicator);
  }

  @Override
  public void showMessage(@NotNull final String message) {
    // Messages from a muted server are dropped. The dialog's do-not-show checkbox sets this flag
    // through setToBeShown, so ticking it mutes all later messages from this server.
    if (myConfig.getAdvancedOptions().isMuteSftpMessages()) return;

    final DialogWrapper.DoNotAskOption option = new DialogWrapper.DoNotAskOption() {
      @Override
      public boolean isToBeShown() {
        return true;
      }

      @Override
      public void setToBeShown(boolean toBeShown, int exitCode) {
        myConfig.getAdvancedOptions().setMuteSftpMessages(!toBeShown);
      }

      @Override
      public boolean canBeHidden() {
        return true;
      }

      @Override
      public boolean shouldSaveOptionsOnCancel() {
        // Ticking the checkbox and then cancelling the dialog leaves the server unmuted.
        return false;
      }

      @NotNull
      @Override
      public String getDoNotShowMessage() {
        return WDBundle.message("do.not.show.messages.from.this.server.can.be.changed.in.server.s.advanced.settings");
      }
    };
    myConnectionOwner.showMessage(message, myTitle, myDeployable, myProgressIndicator, option);
  }

  @Nullable
  @Override
  public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompt, boolean[] echo) {
    // This object is passed as the password provider, so askUserForPassword below can be used to
    // answer the prompts.
    return SshConnectionUtil.promptKeyboardInteractive(prompt, echo, destination, name, instruction, this);
  }

  @Nullable
  @Override
  public String[] askUserForPassword(@NotNull final String query) {
    final String answer = myConnectionOwner.promptPassword(query, myTitle, myProgressIndicator);
    // A null answer from the owner is returned as null; any other answer is wrapped in a
    // one-element array.
    return answer == null ? null : new String[] {answer};
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final SftpUserInfo that = (SftpUserInfo)o;

    // The owner, title and progress indicator are ignored, so two instances built for the same
    // config and deployable are equal even if they would prompt differently.
    if (!myConfig.equals(that.myConfig)) return false;
    if (!myDeployable.equals(that.myDeployable)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = myDeployable.hashCode();
    result = 31 * result + myConfig.hashCode();
    return result;
  }
}
