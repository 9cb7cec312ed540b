// Stand-in for the IDE platform: a tool window of a project, shown or hidden.
package com.intellij.openapi.wm;

/**
 * Declares a project's tool window; in this stub most defaults are fixed values or empty bodies,
 * so setters such as setTitle, setIcon or setAvailable drop their values, unlike the IDE, where
 * they change the window.
 */
public interface ToolWindow {
  String getId();

  boolean isVisible();

  default void show() {
    show(null);
  }

  default void hide() {
    hide(null);
  }

  /** The window's contents. */
  default com.intellij.ui.content.ContentManager getContentManager() {
    // Makes a new manager on each call whose listener methods do nothing, so added listeners are
    // never kept, unlike the IDE's single content manager per window.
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

  /** Shows the window, then runs [runnable] when given. */
  void show(Runnable runnable);

  /** Hides the window, then runs [runnable] when given. */
  void hide(Runnable runnable);

  // What the host's own tool windows and the client's copies of them share; windows of this stand-in that keep the
  // state override these.
  default com.intellij.openapi.Disposable getDisposable() { return null; }

  default com.intellij.openapi.project.Project getProject() { return null; }

  default boolean isDisposed() { return false; }

  default com.intellij.ui.content.ContentManager getContentManagerIfCreated() { return getContentManager(); }

  default ToolWindowAnchor getAnchor() { return ToolWindowAnchor.LEFT; }

  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) { }

  default boolean canCloseContents() { return false; }

  default boolean isSplitMode() { return false; }

  default void setSplitMode(boolean split, Runnable runnable) { }

  default com.intellij.openapi.util.ActionCallback getReady(Object requestor) { return com.intellij.openapi.util.ActionCallback.DONE; }

  default boolean isActive() { return false; }

  default void activate(Runnable runnable) { activate(runnable, true, true); }

  /**
   * Just shows the window and ignores both flags; the IDE also activates it and may focus its
   * contents.
   */
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { show(runnable); }

  default void remove() { }

  default boolean isAutoHide() { return false; }

  default void setAutoHide(boolean value) { }

  default ToolWindowType getType() { return ToolWindowType.DOCKED; }

  default void setType(ToolWindowType type, Runnable runnable) { }

  default javax.swing.Icon getIcon() { return null; }

  default void setIcon(javax.swing.Icon icon) { }

  default String getTitle() { return null; }

  default void setTitle(String title) { }

  default String getStripeTitle() { return getId(); }

  default java.util.function.Supplier<String> getStripeTitleProvider() { return this::getStripeTitle; }

  default void setStripeTitle(String title) { }

  default void setStripeTitleProvider(java.util.function.Supplier<String> title) { }

  default boolean isAvailable() { return true; }

  default void setAvailable(boolean value) { setAvailable(value, null); }

  default void setAvailable(boolean value, Runnable runnable) { }

  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) { }

  default void setDefaultContentUiType(ToolWindowContentUiType type) { }

  default ToolWindowContentUiType getContentUiType() { return ToolWindowContentUiType.TABBED; }

  default void installWatcher(com.intellij.ui.content.ContentManager contentManager) { }

  default void addContentManagerListener(com.intellij.ui.content.ContentManagerListener listener) {
    getContentManager().addContentManagerListener(listener);
  }

  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, java.awt.Rectangle floatingBounds) { }

  default void setToHideOnEmptyContent(boolean hideOnEmpty) { }

  default boolean isShowStripeButton() { return true; }

  default void setShowStripeButton(boolean value) { }

  default void showContentPopup(java.awt.event.InputEvent inputEvent) { }

  default void setTitleActions(java.util.List<? extends com.intellij.openapi.actionSystem.AnAction> actions) { }

  default void setTabActions(com.intellij.openapi.actionSystem.AnAction... actions) { }

  default void setTabDoubleClickActions(java.util.List<? extends com.intellij.openapi.actionSystem.AnAction> actions) { }

  /** Set on a content: whether the tab shows the content's icon. */
  com.intellij.openapi.util.Key<Boolean> SHOW_CONTENT_ICON = com.intellij.openapi.util.Key.create("ContentIcon");
}
