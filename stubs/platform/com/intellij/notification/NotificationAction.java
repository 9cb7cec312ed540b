// Stand-in for the IDE platform: an action shown in a notification.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public abstract class NotificationAction extends AnAction {
  public NotificationAction(String text) {
    super(text);
  }

  public abstract void actionPerformed(AnActionEvent e, Notification notification);

  @Override
  public void actionPerformed(AnActionEvent e) {
    actionPerformed(e, null);
  }
}
