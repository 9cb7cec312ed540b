// Stand-in for the IDE platform: a tool window of a project, shown or hidden.
package com.intellij.openapi.wm;

public interface ToolWindow {
  String getId();

  boolean isVisible();

  void show();

  void hide();

  /** The window's Swing component. */
  javax.swing.JComponent getComponent();

  default void show(Runnable runnable) {
    show();
    if (runnable != null) runnable.run();
  }

  default void hide(Runnable runnable) {
    hide();
    if (runnable != null) runnable.run();
  }

  /** Set on a content: whether the tab shows the content's icon. */
  com.intellij.openapi.util.Key<Boolean> SHOW_CONTENT_ICON = com.intellij.openapi.util.Key.create("ContentIcon");
}
