// Stand-in for the IDE platform.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public class Notification {
  private final String myGroupId;
  private final String myContent;
  private final NotificationType myType;

  private String myTitle = "";
  private NotificationListener myListener;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this(groupId, content, type);
    myTitle = title == null ? "" : title;
  }

  public Notification setListener(NotificationListener listener) {
    myListener = listener;
    return this;
  }

  public NotificationListener getListener() {
    return myListener;
  }

  public NotificationType getType() {
    return myType;
  }

  public Notification(String groupId, String content, NotificationType type) {
    myGroupId = groupId;
    myContent = content;
    myType = type;
  }

  public String getGroupId() {
    return myGroupId;
  }

  public String getContent() {
    return myContent;
  }

  /** With no screen here, a notification is printed to standard error. */
  private final java.util.List<NotificationAction> myActions = new java.util.ArrayList<>();

  public Notification addAction(NotificationAction action) {
    myActions.add(action);
    return this;
  }

  public java.util.List<NotificationAction> getActions() {
    return myActions;
  }

  /**
   * The platform passes this to Notifications.Bus; here it goes to a router or to standard error
   * and never reaches NotificationsManager.
   */
  public void notify(Project project) {
    for (NotificationRouter router : NotificationRouter.EP_NAME.getExtensionList()) {
      if (router.routeNotification(this, project)) return;
    }
    System.err.println("[" + myType + "] " + myGroupId + ": " + myContent);
  }

  private boolean myExpired;

  /** The notification is no longer shown. */
  public void expire() {
    // This only sets the flag, with nothing hidden or notified.
    myExpired = true;
  }

  public boolean isExpired() {
    return myExpired;
  }

  public String getTitle() {
    return myTitle;
  }
}
