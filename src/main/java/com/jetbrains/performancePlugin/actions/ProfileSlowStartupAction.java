/*
 * Asks the user to confirm, then enables YourKit startup profiling and restarts the IDE so that
 * the profiler is active from the next launch.
 */
package com.jetbrains.performancePlugin.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.ui.Messages;
import com.jetbrains.performancePlugin.profilers.YourKitProfilerHandler;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ProfileSlowStartupAction extends AnAction implements DumbAware {
  private static final Logger LOG = Logger.getInstance(YourKitProfilerHandler.class);

  @Override
  public void actionPerformed(@NotNull AnActionEvent event) {
    try {
      int result = Messages.showOkCancelDialog("Profiler will be enabled after restart.",
                                               "Change VM Options to Enable Profiler",
                                               "Change and Restart",
                                               "Cancel",
                                               Messages.getWarningIcon());

      // 0 is the first button, "Change and Restart". The restart is reached only if enabling
      // succeeded; an IOException from that step skips it, shows the error against the event's
      // project and is logged as a warning.
      if (result == 0)  {
        YourKitProfilerHandler.enableStartupProfiling();
        ApplicationManager.getApplication().restart();
      }
    }
    catch (IOException e) {
      Messages.showErrorDialog(event.getProject(), e.getMessage(), "Profiler Can't Be Enabled");
      LOG.warn(e);
    }
  }
}
