// Stand-in for the IDE platform: the in-product notification dialog (printed).
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  private final int status;
  private final long date;

  public InProductNotificationDialog(Project project, int status, long date) {
    this.status = status;
    this.date = date;
  }

  public static boolean enabled() {
    return false;
  }

  /**
   * Prints one line to standard error; opens no dialog.
   */
  public void show() {
    System.err.println("[dialog] in-product notification " + status + " of day " + date);
  }

  public void handleAction() {
  }
}
