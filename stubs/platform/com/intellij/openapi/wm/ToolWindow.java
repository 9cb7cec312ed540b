// Stand-in for the IDE platform: a tool window of a project, shown or hidden.
package com.intellij.openapi.wm;

public interface ToolWindow {
  String getId();

  boolean isVisible();

  void show();

  void hide();

  /** The window's contents. */
  default com.intellij.ui.content.ContentManager getContentManager() {
    return new com.intellij.ui.content.ContentManager() {
      @Override
      public void addContentManagerListener(com.intellij.ui.content.ContentManagerListener listener) {
      }

      @Override
      public void removeContentManagerListener(com.intellij.ui.content.ContentManagerListener listener) {
      }
    };
  }

  /** A border drawn on the given sides of a tool window's component. */
  class Border extends javax.swing.border.EmptyBorder {
    public Border(boolean top, boolean left, boolean right, boolean bottom) {
      super(top ? 1 : 0, left ? 1 : 0, bottom ? 1 : 0, right ? 1 : 0);
    }
  }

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
