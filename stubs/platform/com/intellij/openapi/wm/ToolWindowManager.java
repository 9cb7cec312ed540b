// Stand-in for the IDE platform: the tool windows of a project, kept by id.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToolWindowManager {
  private final Map<String, ToolWindow> toolWindows = new LinkedHashMap<>();

  /** Runs the task on the UI thread once the tool windows are set up (they always are here). */
  public void invokeLater(@NotNull Runnable runnable) {
    com.intellij.openapi.application.ApplicationManager.getApplication().invokeLater(runnable);
  }

  public static ToolWindowManager getInstance(@NotNull Project project) {
    // A manager registered as a project service (the host's own) comes first.
    ToolWindowManager service = project.getService(ToolWindowManager.class);
    if (service != null) return service;
    ToolWindowManager manager = project.getUserData(KEY);
    if (manager == null) {
      synchronized (ToolWindowManager.class) {
        manager = project.getUserData(KEY);
        if (manager == null) {
          manager = new ToolWindowManager();
          project.putUserData(KEY, manager);
        }
      }
    }
    return manager;
  }

  private static final com.intellij.openapi.util.Key<ToolWindowManager> KEY = com.intellij.openapi.util.Key.create("ToolWindowManager");

  /** Registers a tool window under the task's id (visible at once); registering an id twice is an error. */
  public synchronized @NotNull ToolWindow registerToolWindow(@NotNull RegisterToolWindowTask task) {
    if (toolWindows.containsKey(task.getId())) throw new IllegalArgumentException("Tool window with id '" + task.getId() + "' is already registered");
    ToolWindow window = new SimpleToolWindow(task.getId());
    toolWindows.put(task.getId(), window);
    return window;
  }

  public synchronized @Nullable ToolWindow getToolWindow(@Nullable String id) {
    return toolWindows.get(id);
  }

  public synchronized void unregisterToolWindow(@NotNull String id) {
    toolWindows.remove(id);
  }

  public synchronized String @NotNull [] getToolWindowIds() {
    return toolWindows.keySet().toArray(new String[0]);
  }

  private static final class SimpleToolWindow implements ToolWindow {
    private final String id;
    private volatile boolean visible = true;
    private final javax.swing.JPanel component = new javax.swing.JPanel(new java.awt.BorderLayout());

    SimpleToolWindow(String id) { this.id = id; }

    @Override public String getId() { return id; }
    @Override public boolean isVisible() { return visible; }
    @Override public void show(Runnable runnable) { visible = true; if (runnable != null) runnable.run(); }
    @Override public void hide(Runnable runnable) { visible = false; if (runnable != null) runnable.run(); }
    @Override public javax.swing.JComponent getComponent() { return component; }
  }
}
