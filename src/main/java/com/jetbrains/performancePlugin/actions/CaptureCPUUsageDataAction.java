/*
 * Toggles YourKit CPU profiling from one action: its selected state mirrors whether profiling is
 * running, so one invocation starts profiling and the next captures a snapshot. Starting may first
 * need the profiler agent, which is attached at runtime when possible or else enabled in VM
 * options followed by a restart. Holding Shift requests tracing mode.
 */
package com.jetbrains.performancePlugin.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.ui.Messages;
import com.jetbrains.performancePlugin.LabelsBundle;
import com.jetbrains.performancePlugin.MessagesBundle;
import com.jetbrains.performancePlugin.profilers.YourKitProfilerHandler;

import java.awt.event.InputEvent;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class CaptureCPUUsageDataAction extends ToggleAction implements DumbAware {
  private static final Logger LOG = Logger.getInstance(CaptureCPUUsageDataAction.class);

  @Override
  public boolean isSelected(@NotNull AnActionEvent e) {
    return YourKitProfilerHandler.isCPUProfiling();
  }

  @Override
  public void setSelected(@NotNull AnActionEvent event, boolean state) {
    // The requested state is not used; the current profiling state alone decides whether this call
    // starts profiling or captures a snapshot.
    if (!YourKitProfilerHandler.isCPUProfiling()) {
      boolean tracing = event != null && (event.getModifiers() & InputEvent.SHIFT_MASK) != 0;
      // Profiling starts only when a controller is usable and the profiler is enabled in the VM
      // file, or when enableProfiler reports a successful runtime attach; otherwise the method
      // returns without starting.
      if (!YourKitProfilerHandler.hasValidController() || !YourKitProfilerHandler.isProfilerInVMFileEnabled()) {
        boolean success = enableProfiler(tracing);
        if (!success) {
          return;
        }
      }

      YourKitProfilerHandler.startCPUProfiling(tracing);
    }
    else {
      // Capturing runs as a cancellable background task; a cancellation ends it silently, while
      // any other failure is reported to the user through the project.
      new Task.Backgroundable(getEventProject(event), MessagesBundle
        .message("profiling.compress.snapshot.progress"),
                              true) {
        public void run(@NotNull final ProgressIndicator indicator) {
          try {
            String dumpPath = YourKitProfilerHandler.captureCPUSnapshot();
            YourKitProfilerHandler.copySnapshotAndNotify(dumpPath, getProject(), false);
          }
          catch (ProcessCanceledException ignored) {
          }
          catch (Exception ex) {
            YourKitProfilerHandler.notifyCapturingError(ex, getProject());
          }
        }
      }.queue();
    }
  }

  /**
   * Returns true only when the agent was attached at runtime. Tracing skips that attempt and
   * always leads to the restart dialog; for example, with Shift held on an attachable VM, the
   * message becomes the tracing note and the method returns false even if the user agrees, because
   * the restart takes over. A failed attach prepends its error text to the dialog.
   */
  private static boolean enableProfiler(boolean tracing) {
    String message = "";
    if (YourKitProfilerHandler.canProfilerBeAttached() && !tracing) {
      try {
        YourKitProfilerHandler.attachProfilerAgent();
        return true; // don't ask to restart when can attach dynamically
      }
      catch (Exception dynamicAttachmentException) {
        message = dynamicAttachmentException.getMessage() + "\n";
      }
    }
    if (tracing) {
      message = "Tracing can only be done with persistent profiler\n";
    }
    int enableViaVMOptions = Messages.showOkCancelDialog(message + "Profiler will be enabled after restart.",
                                                         "Change VM Options to Enable Profiler",
                                                         "Change and Restart",
                                                         "Cancel",
                                                         Messages.getWarningIcon());
    if (enableViaVMOptions == Messages.OK) {
      try {
        YourKitProfilerHandler.enablePersistentProfiler();
        ApplicationManager.getApplication().restart();
      }
      catch (IOException vmOptionsException) {
        Messages.showErrorDialog(vmOptionsException.getMessage(), "Profiler Can't Be Enabled");
        LOG.error(vmOptionsException);
      }
    }
    return false;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    Presentation presentation = e.getPresentation();
    boolean profiling = YourKitProfilerHandler.isCPUProfiling();
    // The description is replaced only while idle, so during profiling it keeps whatever was set
    // before.
    presentation.setText(LabelsBundle.message(profiling ? "stop.capture.cpu.usage.data.action.name" : "action.CaptureCPUUsageData.text"));
    if (!profiling) {
      presentation.setDescription(LabelsBundle.message("action.CaptureCPUUsageData.description.ext"));
    }
    super.update(e);
  }
}
