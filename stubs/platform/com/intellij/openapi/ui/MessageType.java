// Stand-in for the IDE platform: the kinds of balloon messages.
package com.intellij.openapi.ui;

import com.intellij.notification.NotificationType;

public final class MessageType {
  public static final MessageType ERROR = new MessageType("error", NotificationType.ERROR);
  public static final MessageType INFO = new MessageType("info", NotificationType.INFORMATION);
  public static final MessageType WARNING = new MessageType("warning", NotificationType.WARNING);

  private final String myName;
  private final NotificationType myNotificationType;

  private MessageType(String name, NotificationType notificationType) {
    myName = name;
    myNotificationType = notificationType;
  }

  public NotificationType toNotificationType() {
    return myNotificationType;
  }

  @Override
  public String toString() {
    return myName;
  }
}
