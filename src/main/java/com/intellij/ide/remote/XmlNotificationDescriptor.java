/*
 * A value object with final fields for a notification's level, content, title, main element and
 * action list; the three NotificationDescriptor getters serve generic callers, while the main
 * element and the actions are reached only through this class.
 */
package com.intellij.ide.remote;

import com.intellij.ide.licensing.model.NotificationLevel;

import java.util.List;

/** A notification read from the XML the licence side sends. */
public final class XmlNotificationDescriptor implements NotificationDescriptor {
  private final NotificationLevel level;
  private final String content;
  private final String title;
  private final String mainElement;
  /**
   * Kept as passed and not copied here, so changes the caller makes to the list later show through
   * getActions.
   */
  private final List<?> actions;

  public XmlNotificationDescriptor(NotificationLevel level, String content, String title, String mainElement, List<?> actions) {
    this.level = level;
    this.content = content;
    this.title = title;
    this.mainElement = mainElement;
    this.actions = actions;
  }

  @Override
  public NotificationLevel getLevel() {
    return level;
  }

  @Override
  public String getContent() {
    return content;
  }

  @Override
  public String getTitle() {
    return title;
  }

  public String getMainElement() {
    return mainElement;
  }

  public List<?> getActions() {
    return actions;
  }
}
