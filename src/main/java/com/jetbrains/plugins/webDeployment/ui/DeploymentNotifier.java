/*
 * Builds a notification in the deployment group with the given title, text and kind, attaches the
 * optional listener, shows it for the project (or for none when the project is null) and returns
 * it to the caller.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

/** Shows deployment notifications, anchored at a tool window. */
public final class DeploymentNotifier {
  /**
   * The group that every notification built here is filed under.
   */
  public static final String GROUP_ID = "Deployment";

  /** The tool window a notification is shown at. */
  public interface ToolWindowIdProvider {
    @Nullable
    String getToolWindowId();
  }

  /**
   * Only static use; no instances.
   */
  private DeploymentNotifier() {
  }

  public static Notification notifyWithBalloon(@Nullable @Nls String title,
                                               @Nls String content,
                                               NotificationType type,
                                               @Nullable NotificationListener listener,
                                               @Nullable Project project,
                                               @Nullable ToolWindowIdProvider anchor) {
    // A null title becomes an empty string, because the platform's Notification constructor does
    // not take a null title.
    Notification notification = new Notification(GROUP_ID, title == null ? "" : title, content, type);
    if (listener != null) notification.setListener(listener);
    notification.notify(project);
    return notification;
  }
}
