package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/** The "Remote Host" tool window, which browses the files of a deployment server. */
public final class WebServerToolWindowFactory {
  @NonNls public static final String SERVER_BROWSER_TOOLWINDOW = "Remote Host";
  public static final DeploymentNotifier.ToolWindowIdProvider SERVER_BROWSER_TOOLWINDOW_ID_PROVIDER = () -> SERVER_BROWSER_TOOLWINDOW;
  private static final Key<Boolean> AVAILABLE = Key.create("WebServerToolWindow.available");

  private WebServerToolWindowFactory() {
  }

  /** Shows or hides the tool window's button for the project. */
  public static void setAvailable(@NotNull Project project, boolean available) {
    project.putUserData(AVAILABLE, available);
  }

  public static boolean isAvailable(@NotNull Project project) {
    return Boolean.TRUE.equals(project.getUserData(AVAILABLE));
  }
}
