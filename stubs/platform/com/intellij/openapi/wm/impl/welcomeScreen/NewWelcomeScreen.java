// Stand-in for the IDE platform: the welcome screen (there is none here).
package com.intellij.openapi.wm.impl.welcomeScreen;

import com.intellij.openapi.actionSystem.AnActionEvent;

public final class NewWelcomeScreen {
  private NewWelcomeScreen() {
  }

  /** Whether the action is shown on the welcome screen: never here. */
  public static boolean isNewWelcomeScreen(AnActionEvent e) {
    return false;
  }
}
