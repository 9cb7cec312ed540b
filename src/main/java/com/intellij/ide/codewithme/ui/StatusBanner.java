package com.intellij.ide.codewithme.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The banner a settings panel shows for an error or an information. */
public class StatusBanner extends InlineBanner {
  private final BasePanel<?> owner;

  public StatusBanner(BasePanel<?> owner, String html, EditorNotificationPanel.Status status) {
    super(html, status);
    this.owner = owner;
  }

  public BasePanel<?> getOwner() {
    return owner;
  }
}
