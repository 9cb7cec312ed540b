// Stand-in for the IDE platform: the frames of open projects; here each project has one status bar and no window.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WindowManager {
  private static final WindowManager ourInstance = new WindowManager();
  private final Map<Project, IdeStatusBarImpl> myStatusBars = new ConcurrentHashMap<>();

  public static WindowManager getInstance() {
    return ourInstance;
  }

  /** The status bar of the project's frame, made when first asked for and dropped when the project is disposed. */
  public StatusBar getStatusBar(Project project) {
    return myStatusBars.computeIfAbsent(project, p -> {
      Disposer.register(p, () -> myStatusBars.remove(p));
      return new IdeStatusBarImpl();
    });
  }
}
