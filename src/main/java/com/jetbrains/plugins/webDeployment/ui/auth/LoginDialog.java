/*
 * Collects a server login through two blocking message dialogs: first the user name, prefilled
 * from the server's stored credentials, then the password. The entered values are kept in fields
 * for the getters. Call showAndGetResult before reading getUsername or getPassword. The promise it
 * returns is already resolved when the method returns.
 */
package com.jetbrains.plugins.webDeployment.ui.auth;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

/** Asks for the login and password of a server. */
public class LoginDialog {
  private final Deployable myDeployable;
  @Nullable private final Project myProject;
  private final boolean myModal;
  private String myUsername;
  private String myPassword;
  private boolean myRememberPassword;

  public LoginDialog(@NotNull Deployable deployable, @Nullable Project project, boolean modal) {
    myDeployable = deployable;
    myProject = project;
    myModal = modal;
    // Only the user name is taken from existing credentials; the password is always asked for
    // again.
    if (deployable.getCredentials() != null) {
      myUsername = deployable.getCredentials().getUserName();
    }
  }

  @NotNull
  public static LoginDialog createInstance(@NotNull Deployable deployable, @NotNull ConnectionOwner owner, boolean modal) {
    // The owner supplies the project the dialogs are parented to, which may be null.
    return new LoginDialog(deployable, owner.getProjectForDialogCreation(), modal);
  }

  /** Resolves with true once a login and password were entered, false when cancelled. */
  @NotNull
  public Promise<Boolean> showAndGetResult() {
    AsyncPromise<Boolean> result = new AsyncPromise<>();
    String user = Messages.showInputDialog(myProject, WDBundle.message("login.dialog.user.name", myDeployable.getName()),
                                           WDBundle.message("login.dialog.title"), null, myUsername, null);
    // A null answer means the user cancelled; the promise resolves to false and the earlier user
    // name stays.
    if (user == null) {
      result.setResult(false);
      return result;
    }
    String password = Messages.showPasswordDialog(myProject, WDBundle.message("login.dialog.password", user),
                                                  WDBundle.message("login.dialog.title"), null);
    if (password == null) {
      result.setResult(false);
      return result;
    }
    // The fields change only once both answers are in, so cancelling at the password step leaves
    // the previous user name and password untouched.
    myUsername = user;
    myPassword = password;
    result.setResult(true);
    return result;
  }

  public String getUsername() {
    return myUsername;
  }

  public String getPassword() {
    return myPassword;
  }

  public boolean isRememberPassword() {
    return myRememberPassword;
  }

  public boolean isModal() {
    return myModal;
  }
}
