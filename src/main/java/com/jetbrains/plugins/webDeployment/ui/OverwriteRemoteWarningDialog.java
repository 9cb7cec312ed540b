package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.ui.Messages;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;

/**
 * Asks what to do with a server file changed since it was last transferred: overwrite it, skip
 * the file, or merge. On upload the answer may be remembered for the rest of the transfer.
 */
public class OverwriteRemoteWarningDialog {
  public enum OverwriteOption { OVERWRITE, SKIP, MERGE }

  private final ConnectionOwner myOwner;
  private final FileObject myTarget;
  private final Deployable myServer;
  private final boolean myForUpload;
  private OverwriteOption myResult = OverwriteOption.SKIP;
  private boolean myAnswered;
  private boolean myRememberForUpload;
  private String myTitle;
  private String mySkipActionTitle;

  protected OverwriteRemoteWarningDialog(@NotNull ConnectionOwner owner, @NotNull FileObject target, @NotNull Deployable server, boolean forUpload) {
    myOwner = owner;
    myTarget = target;
    myServer = server;
    myForUpload = forUpload;
  }

  @NotNull
  public static OverwriteRemoteWarningDialog createInstance(@NotNull ConnectionOwner owner, @NotNull FileObject target,
                                                            @NotNull Deployable server, boolean forUpload) {
    return new OverwriteRemoteWarningDialog(owner, target, server, forUpload);
  }

  /** The text of the button that skips the file. */
  public void setSkipActionTitle(String title) {
    mySkipActionTitle = title;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  /** Asks, and tells whether an answer was given. */
  public boolean showAndGet() {
    show();
    return myAnswered;
  }

  /** Asks; a dialog closed without an answer skips the file. */
  public void show() {
    String[] options = {
      WDBundle.message("overwrite.remote.dialog.overwrite.action.name"),
      mySkipActionTitle != null ? mySkipActionTitle : WDBundle.message("overwrite.remote.dialog.skip.action.name"),
      WDBundle.message("overwrite.remote.dialog.merge.action.name")
    };
    int answer = Messages.showDialog(myOwner.getProjectForDialogCreation(),
                                     WDBundle.message("overwrite.remote.dialog.text", myServer.getPresentablePath(myTarget)),
                                     myTitle != null ? myTitle : WDBundle.message("overwrite.remote.dialog.title", myServer.getName()),
                                     options, 1, Messages.getWarningIcon());
    myAnswered = answer >= 0 && answer < options.length;
    myResult = myAnswered ? OverwriteOption.values()[answer] : OverwriteOption.SKIP;
  }

  @NotNull
  public OverwriteOption getResult() {
    return myResult;
  }

  public boolean isRememberForUpload() {
    return myForUpload && myRememberForUpload;
  }

  public void setRememberForUpload(boolean remember) {
    myRememberForUpload = remember;
  }
}
