package com.intellij.ide.remote;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licence notification that is taken back when it no longer holds. */
public class ExpirableNotification extends Notification {
  private final String title;
  private volatile boolean expired;

  public ExpirableNotification(String title, String text, long key, NotificationType type) {
    super("Licensing", text, type);
    this.title = title;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public void expire() {
    expired = true;
  }

  public boolean isExpired() {
    return expired;
  }
}
