/*
 * Offers async profiler control outside Windows. The action is disabled on Windows and while
 * YourKit CPU profiling runs, its text and description both read start or stop depending on
 * whether async profiling has begun, and invoking it opens the async parameters dialog for the
 * current project.
 */
package com.jetbrains.performancePlugin.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SystemInfo;
import com.jetbrains.performancePlugin.LabelsBundle;
import com.jetbrains.performancePlugin.profilers.AsyncProfilerHandler;
import com.jetbrains.performancePlugin.profilers.YourKitProfilerHandler;
import com.jetbrains.performancePlugin.ui.ConfigureAsyncRunParametersDialog;

import org.jetbrains.annotations.NotNull;

public class StartStopAsyncProfilerAction extends AnAction implements DumbAware {
  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().setEnabled(!SystemInfo.isWindows && !YourKitProfilerHandler.isCPUProfiling());
    e.getPresentation().setDescription(AsyncProfilerHandler.getInstance().isProfilingStarted() ? LabelsBundle
      .message("stop.async.profiler.action.label") : LabelsBundle.message("start.async.profiler.action.label"));
    e.getPresentation().setText(AsyncProfilerHandler.getInstance().isProfilingStarted() ? LabelsBundle
      .message("stop.async.profiler.action.label") : LabelsBundle.message("start.async.profiler.action.label"));
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    // Without an open project the click does nothing, since the dialog is built for a project.
    Project project = e.getProject();
    if (project != null) {
      ConfigureAsyncRunParametersDialog dialog = new ConfigureAsyncRunParametersDialog(project);
      dialog.show();
    }
  }
}
