/*
 * Prepares a profiled indexing run: after confirmation it makes sure a profiler will be available,
 * sets a per-project flag asking for indexing to be profiled, invalidates the index, gist and
 * extension caches, and restarts the IDE. Shift-clicking outside Windows selects async profiling
 * and opens its parameter dialog first.
 */
package com.jetbrains.performancePlugin.actions;

import com.intellij.ide.caches.CachesInvalidator;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.util.gist.GistManager;
import com.intellij.util.indexing.FileBasedIndex;
import com.jetbrains.performancePlugin.profilers.YourKitProfilerHandler;
import com.jetbrains.performancePlugin.ui.ConfigureAsyncRunParametersDialog;

import java.awt.event.InputEvent;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ProfileIndexingAction extends AnAction implements DumbAware {
  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) {
      return;
    }

    // The async flag set here stays stored for the project whether or not the user goes on to
    // restart, and the confirmation below is shown either way.
    if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0 && !SystemInfo.isWindows) {
      PropertiesComponent.getInstance(project).setValue("performancePlugin.isProfileIndexingWithAsync", true);
      ConfigureAsyncRunParametersDialog dialog = new ConfigureAsyncRunParametersDialog(project);
      dialog.show();
    }


    String product = ApplicationNamesInfo.getInstance().getProductName();
    int result = Messages.showOkCancelDialog("To profile indexing caches should be invalidated and " + product + " restarted.",
                                             "Profile Indexing",
                                             "Invalidate and Restart",
                                             "Cancel",
                                             Messages.getWarningIcon());

    // 0 is the result for the first button, so only "Invalidate and Restart" proceeds.
    if (result == 0) {
      // YourKit is enabled in VM options only when it can neither attach at runtime nor is already
      // enabled there, and async was not chosen; if that write fails, the user is pointed to async
      // profiling and nothing is invalidated.
      if (!YourKitProfilerHandler.canProfilerBeAttached() &&
          !YourKitProfilerHandler.isProfilerInVMFileEnabled() &&
          !PropertiesComponent.getInstance(project).getBoolean("performancePlugin.isProfileIndexingWithAsync")) {
        try {
          YourKitProfilerHandler.enablePersistentProfiler();
        }
        catch (IOException ex) {
          Messages.showWarningDialog(project,
                                     "Please hold shift to profile indexing with async",
                                     "Profiling with YourKit Is Not Supported");
          return;
        }
      }
      PropertiesComponent.getInstance(project).setValue("performancePlugin.isProfileIndexing", true);
      FileBasedIndex.getInstance().invalidateCaches();
      GistManager.getInstance().invalidateData();
      // Every registered caches invalidator runs, not only the index and gist ones, before the
      // restart.
      for (CachesInvalidator invalidater : CachesInvalidator.EP_NAME.getExtensions()) {
        invalidater.invalidateCaches();
      }
      ApplicationManager.getApplication().restart();
    }
  }
}
