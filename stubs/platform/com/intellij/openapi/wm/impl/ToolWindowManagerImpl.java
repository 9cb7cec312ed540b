// Stand-in for the IDE platform: the tool window manager that also knows which tool window is active.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

public class ToolWindowManagerImpl extends ToolWindowManager {
  private volatile String myActiveId;

  /** Shows the tool window [id] and makes it the active one, then runs [runnable]. */
  public void activateToolWindow(String id, Runnable runnable, boolean autoFocusContents) {
    ToolWindow toolWindow = getToolWindow(id);
    if (toolWindow == null) return;
    myActiveId = id;
    toolWindow.show(runnable);
  }

  public String getActiveToolWindowId() {
    return myActiveId;
  }

  /** Hides the tool window [id]; it is no longer the active one. */
  public void hideToolWindow(String id, boolean hideSide) {
    if (id.equals(myActiveId)) myActiveId = null;
    ToolWindow toolWindow = getToolWindow(id);
    if (toolWindow != null) toolWindow.hide(null);
  }

  public void showToolWindow(String id) {
    ToolWindow toolWindow = getToolWindow(id);
    if (toolWindow != null) toolWindow.show(null);
  }
}
