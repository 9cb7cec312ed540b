// Stand-in for the IDE platform.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR, IDE_UPDATE
}
