// Stand-in for the IDE platform: routes a notification elsewhere than the local screen (extension point).
package com.intellij.notification;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

public interface NotificationRouter {
  ExtensionPointName<NotificationRouter> EP_NAME = ExtensionPointName.create("com.intellij.notificationRouter");

  /** True when the router took the notification, so it is not shown locally. */
  boolean routeNotification(Notification notification, Project project);
}
