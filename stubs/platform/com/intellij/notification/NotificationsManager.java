// Stand-in for the IDE platform: the notifications shown so far.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new CopyOnWriteArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  void add(Notification notification) {
    shown.add(notification);
  }

  /**
   * The project is ignored here, unlike the platform, and expired notifications are kept.
   */
  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return shown.stream().filter(type::isInstance).toArray(n -> (T[])Array.newInstance(type, n));
  }
}
