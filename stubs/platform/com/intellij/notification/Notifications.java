// Stand-in for the IDE platform: the notifications topic.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().add(notification);
      System.err.println("[notification] " + notification);
    }
  }
}
