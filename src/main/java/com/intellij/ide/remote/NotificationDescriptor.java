package com.intellij.ide.remote;

import com.intellij.ide.licensing.model.NotificationLevel;

/** A notification to show: its level, text, title and actions. */
public interface NotificationDescriptor {
  NotificationLevel getLevel();

  String getContent();

  String getTitle();
}
