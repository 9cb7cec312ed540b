// Stand-in for the IDE platform: focus requests, run on the Swing event thread once pending focus changes are done.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class IdeFocusManager {
  private static final IdeFocusManager INSTANCE = new IdeFocusManager();

  public static IdeFocusManager getGlobalInstance() {
    return INSTANCE;
  }

  public static IdeFocusManager getInstance(Project project) {
    return INSTANCE;
  }

  public static IdeFocusManager findInstanceByComponent(Component component) {
    return INSTANCE;
  }

  /** Runs [runnable] on the event thread after the focus events already queued. */
  public void doWhenFocusSettlesDown(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  /** The component that should get the focus for [component]: itself if it can take focus, else its first focusable child. */
  public JComponent getFocusTargetFor(JComponent component) {
    if (component.isFocusable() && component.isShowing()) return component;
    for (Component child : component.getComponents()) {
      if (child instanceof JComponent) {
        JComponent target = getFocusTargetFor((JComponent)child);
        if (target != null) return target;
      }
    }
    return component.isFocusable() ? component : null;
  }

  public void requestFocus(Component component, boolean forced) {
    if (component != null) SwingUtilities.invokeLater(component::requestFocusInWindow);
  }

  public void requestFocusInProject(Component component, Project project) {
    requestFocus(component, false);
  }

  public Component getFocusOwner() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }

  /** Gives the focus back to the last focused window's default component. */
  public void requestDefaultFocus(boolean forced) {
    Window window = getLastFocusedIdeWindow();
    if (window != null) requestFocus(window.getMostRecentFocusOwner() != null ? window.getMostRecentFocusOwner() : window, forced);
  }

  public Window getLastFocusedIdeWindow() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }

  /** The frame focused last; frames are not tracked here. */
  public IdeFrame getLastFocusedFrame() {
    return null;
  }
}
