// Stand-in for the IDE platform: a named group of notifications with how they are shown.
package com.intellij.notification;

public final class NotificationGroup {
  private final String displayId;
  private final NotificationDisplayType displayType;
  private final boolean logByDefault;

  public NotificationGroup(String displayId, NotificationDisplayType displayType, boolean logByDefault) {
    this.displayId = displayId;
    this.displayType = displayType;
    this.logByDefault = logByDefault;
  }

  public NotificationGroup(String displayId, NotificationDisplayType displayType) {
    this(displayId, displayType, true);
  }

  public String getDisplayId() { return displayId; }

  /**
   * Only the id reaches the notification, and the display type and logging flag stay unused here.
   */
  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(displayId, title, content, type);
  }

  public NotificationDisplayType getDisplayType() { return displayType; }

  public boolean isLogByDefault() { return logByDefault; }
}
