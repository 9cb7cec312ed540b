// Stand-in for the IDE platform: the kinds of balloon messages.
package com.intellij.openapi.ui;

import com.intellij.notification.NotificationType;

/**
 * Three fixed kinds, each pairing a notification type with the fill color of its balloon.
 */
public final class MessageType {
  public static final MessageType ERROR = new MessageType("error", NotificationType.ERROR, new java.awt.Color(0xF7E2E0));
  public static final MessageType INFO = new MessageType("info", NotificationType.INFORMATION, new java.awt.Color(0xE6EEF7));
  public static final MessageType WARNING = new MessageType("warning", NotificationType.WARNING, new java.awt.Color(0xFFF6DE));

  private final String myName;
  private final NotificationType myNotificationType;

  private final java.awt.Color myPopupBackground;

  private MessageType(String name, NotificationType notificationType, java.awt.Color popupBackground) {
    myName = name;
    myNotificationType = notificationType;
    myPopupBackground = popupBackground;
  }

  /** The fill color of a balloon of this kind. */
  public java.awt.Color getPopupBackground() {
    return myPopupBackground;
  }

  public NotificationType toNotificationType() {
    return myNotificationType;
  }

  @Override
  public String toString() {
    return myName;
  }
}
