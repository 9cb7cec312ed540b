/*
 * Routes a server browser task's notifications: errors go to a modal message over the given
 * component when the task was started in a modal context, everything else goes to the balloons of
 * the parent task.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.awt.Component;

/**
 * A server browser task that, when started from a modal dialog, reports failures in a message over
 * that dialog, since balloons of the tool window would not be seen there.
 */
public abstract class ExtendedNotificationBrowserTask extends ServerBrowserTask {
  /**
   * Set by the caller when the task is started from a modal dialog.
   */
  private final boolean myModalContext;
  @Nullable private final Component myComponent;
  @Nls private final String myNotificationTitle;

  protected ExtendedNotificationBrowserTask(@Nullable Project project, @NotNull ConnectionOwner owner, PublishConfig publishConfig,
                                            Deployable server, String title, boolean modalContext, @Nullable Component component,
                                            @Nls String notificationTitle, @NotNull DeploymentRevisionTracker revisionTracker,
                                            boolean cancellable) {
    super(project, owner, publishConfig, server, title, revisionTracker, cancellable);
    myModalContext = modalContext;
    myComponent = component;
    myNotificationTitle = notificationTitle;
  }

  @Override
  protected void showBalloon(MessageType messageType, String messageText, boolean isSummary) {
    // All three conditions must hold; warnings, information and summaries still go to balloons,
    // and without a component even errors do. The dialog path ignores isSummary and shows a single
    // OK button with the error icon.
    if (myModalContext && myComponent != null && messageType == MessageType.ERROR) {
      Messages.showDialog(myComponent, messageText, myNotificationTitle, new String[]{"OK"}, 0, Messages.getErrorIcon());
    }
    else {
      super.showBalloon(messageType, messageText, isSummary);
    }
  }
}
