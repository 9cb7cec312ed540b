/*
 * Makes sure a deployable has usable credentials, asking with a login dialog when it has none or
 * is flagged for re-authentication. Callers for the same deployable id and modality share one
 * dialog. The first caller registers an empty waiter list in a static map and shows the dialog.
 * Later callers add their own result holder and wait on the map's monitor until the dialog
 * callback copies its result into every holder and removes the entry. A complete result is then
 * stored into the deployable.
 */
package com.jetbrains.plugins.webDeployment.ui.auth;

import com.intellij.credentialStore.Credentials;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Factory;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.AuthType;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.util.concurrency.Semaphore;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServersConfigManagerBaseImpl;

import gnu.trove.THashMap;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuthHelper
{
  private static final Logger LOG = Logger.getInstance(AuthHelper.class);

  /**
   * Mutable result holder that the dialog callback fills in. Equality is identity, so contains
   * finds only this caller's own instance.
   */
  private static class AuthPair
  {
    public String username;
    public String password;
    public boolean isRememberPassword;
  }

  /**
   * A present key means a dialog is open for that id and modality. Its list holds the waiters'
   * holders. Guarded by synchronizing on the map, which is also the wait/notifyAll monitor.
   */
  private final static Map<AuthKey, Collection<AuthPair>> LOGIN_SERVERS = new THashMap<>();

  private static final class AuthKey {
    private final String myDeployableId;
    private final boolean myModal;

    private AuthKey(Deployable deployable, Boolean modal) {
      myDeployableId = deployable.getId();
      myModal = modal;
    }

    /**
     * Keys with an empty or blank id skip sharing, so each such caller shows its own dialog.
     */
    public boolean isDescriptive() { return !StringUtil.isEmptyOrSpaces(myDeployableId); }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      AuthKey key = (AuthKey)o;

      // A modal and a non-modal request for the same deployable are different keys and never share
      // a dialog.
      if (myModal != key.myModal) return false;
      if (myDeployableId != null ? !myDeployableId.equals(key.myDeployableId) : key.myDeployableId != null) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result = myDeployableId != null ? myDeployableId.hashCode() : 0;
      result = 31 * result + (myModal ? 1 : 0);
      return result;
    }
  }

  public static boolean ensureAuthSpecified(@Nullable final Project project,
                                            @NotNull final Deployable deployable,
                                            @NotNull final Component component)
  {
    return ensureAuthSpecified(project, deployable, true, ConnectionOwnerFactory.createConnectionOwner(component));
  }

  /**
   * Modality follows whether the caller is on the dispatch thread. The dialog is built from the
   * deployable and project rather than from a connection owner.
   */
  public static boolean ensureAuthSpecified(@NotNull final Deployable deployable, @Nullable Project project) {
    boolean modal = ApplicationManager.getApplication().isDispatchThread();
    return ensureAuthSpecified(project, deployable, true, () -> new LoginDialog(deployable, project, modal), modal);
  }

  public static boolean ensureAuthSpecified(@Nullable final Project project,
                                            @NotNull final Deployable deployable,
                                            @NotNull final ConnectionOwner connectionOwner)
  {
    boolean modal = ApplicationManager.getApplication().isDispatchThread();
    return ensureAuthSpecified(project, deployable, true, () -> LoginDialog.createInstance(deployable, connectionOwner, modal), modal);
  }

  public static boolean ensureAuthSpecified(@Nullable final Project project,
                                            @NotNull final Deployable deployable,
                                            final boolean applyCredentialsToPasswordSafe,
                                            @NotNull final ConnectionOwner connectionOwner)
  {
    boolean modal = ApplicationManager.getApplication().isDispatchThread();
    return ensureAuthSpecified(project, deployable, applyCredentialsToPasswordSafe,
                               () -> LoginDialog.createInstance(deployable, connectionOwner, modal), modal);
  }

  /**
   * Returns true at once if credentials exist and no re-auth is pending. Otherwise it returns true
   * only when the dialog answer passes checkAuthInfoIsEnough.
   */
  private static boolean ensureAuthSpecified(@Nullable final Project project,
                                             final Deployable deployable,
                                             final boolean applyCredentialsToPasswordSafe,
                                             final Factory<LoginDialog> dialog,
                                             final boolean modal)
  {
    if (deployable.hasCredentials() && !shouldReAuth(deployable)) {
      return true;
    }


    boolean needToShow = true;
    final AuthPair resultPair = new AuthPair();

    final AuthKey targetKey = new AuthKey(deployable, modal);

    if (targetKey.isDescriptive()) {
      synchronized (LOGIN_SERVERS){
        Collection<AuthPair> refs  = LOGIN_SERVERS.get(targetKey);
        if(refs == null) {
          needToShow = true;
          LOGIN_SERVERS.put(targetKey, new ArrayList<>());
        }
        else {
          // Waiting is asserted to happen only for non-modal keys, because the dialog that ends
          // the wait is run on the dispatch thread.
          LOG.assertTrue(!modal);
          needToShow = false;
          refs.add(resultPair);

          try {
            Collection<AuthPair> pairs;
            // Loops until this holder is no longer in the key's list. That happens when the
            // callback removes the entry, or when a newer dialog has registered a fresh list
            // without it.
            while ((pairs = LOGIN_SERVERS.get(targetKey)) != null && pairs.contains(resultPair)) {
              LOGIN_SERVERS.wait();
            }
          }
          catch (InterruptedException ignored) {
            // An interrupted waiter goes on with whatever its holder has. With empty fields, the
            // check below returns false.
            Thread.currentThread().interrupt();
          }
        }
      }
    }
    else {
      LOG.warn("Undescriptive auth key for " + deployable);
    }

    if(needToShow) {
      // A project-level deployable needs a project for its dialog.
      LOG.assertTrue(project != null || !deployable.isProjectLevel(), "Project '" + deployable.getName() + "' is project-level one. " +
                                                                      "Please provide project.");

      final Semaphore done = new Semaphore();

      Runnable runnable = () -> {
        LoginDialog d = dialog.create();
        d.showAndGetResult().onSuccess(ok -> {
          if (ok) {
            // Only an OK answer clears the re-auth flag and fills the result. On cancel the fields
            // stay null.
            noMoreReAuth(deployable);
            resultPair.username = d.getUsername();
            resultPair.password = d.getPassword();
            resultPair.isRememberPassword = d.isRememberPassword();
            LOG.assertTrue(!d.isRememberPassword() || d.getPassword() != null, "No password can't be saved");
          }

          // Runs on OK and cancel alike, so waiters always wake. After a cancel they see nulls and
          // return false.
          if (targetKey.isDescriptive()) {
            synchronized (LOGIN_SERVERS) {
              for (AuthPair pair : LOGIN_SERVERS.remove(targetKey)) {
                pair.username = resultPair.username;
                pair.password = resultPair.password;
                pair.isRememberPassword = resultPair.isRememberPassword;
              }

              LOGIN_SERVERS.notifyAll();
            }
          }

          if (!modal) {
            done.up();
          }
        });
      };

      if (!modal) {
        // Taken before the dialog is posted. invokeAndWait may return before the result promise
        // completes, so waitFor blocks until the callback's up().
        done.down();
        ApplicationManager.getApplication().invokeAndWait(runnable);

        done.waitFor();
      }
      else {
        runnable.run();
      }
    }

    // An incomplete answer, including a cancelled one, leaves the deployable's credentials
    // untouched.
    if (!checkAuthInfoIsEnough(deployable.getAuthType(), resultPair)) {
      return false;
    }

    // The second argument is the inverse of the remember-password choice.
    deployable.setCredentials(new Credentials(resultPair.username, resultPair.password), !resultPair.isRememberPassword,
                              applyCredentialsToPasswordSafe, false);
    return true;
  }

  /**
   * Examples: username "admin" with OPEN_SSH and a null password gives true. Remember on with
   * password "" gives true. Remember off with password " " gives false.
   */
  private static boolean checkAuthInfoIsEnough(@NotNull AuthType authType, @NotNull AuthPair authPair) {
    if (StringUtil.isEmptyOrSpaces(authPair.username)) return false;
    if (authType == AuthType.OPEN_SSH) return true; //we may use ssh-keys
    if (authPair.isRememberPassword) return (authPair.password != null);
    return !StringUtil.isEmptyOrSpaces(authPair.password);
  }

  /**
   * Flags the deployable so the next ensureAuthSpecified prompts even though credentials exist.
   */
  public static void setDeployableToReAuth(@NotNull Deployable deployable){
    WebServersConfigManagerBaseImpl.App.getInstance().setDeployableToReauth(deployable);
  }

  public static boolean shouldReAuth(Deployable deployable){
    return WebServersConfigManagerBaseImpl.App.getInstance().shouldReauth(deployable);
  }

  /**
   * Cleared after an OK answer in the login dialog.
   */
  public static void noMoreReAuth(Deployable deployable){
    WebServersConfigManagerBaseImpl.App.getInstance().noMoreReauth(deployable);
  }
}
