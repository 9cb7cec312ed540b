// Stand-in for the IDE platform: makes popups.
package com.intellij.openapi.ui.popup;

import javax.swing.JList;

public class JBPopupFactory {
  private static final JBPopupFactory ourInstance = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return ourInstance;
  }

  /** A builder of a popup choosing one of [items], shown in a list. */
  public <T> PopupChooserBuilder<T> createPopupChooserBuilder(java.util.List<? extends T> items) {
    return new PopupChooserBuilder<>(new com.intellij.ui.components.JBList<T>(items));
  }

  public <T> PopupChooserBuilder<T> createListPopupBuilder(JList<T> list) {
    return new PopupChooserBuilder<>(list);
  }

  /** A popup listing the group's actions; choosing one is left to the caller of the list (no window is shown here). */
  public ListPopup createActionGroupPopup(String title, com.intellij.openapi.actionSystem.ActionGroup actionGroup,
                                          com.intellij.openapi.actionSystem.DataContext dataContext, boolean showNumbers,
                                          boolean showDisabledActions, boolean honorActionMnemonics, Runnable disposeCallback,
                                          int maxRowCount, com.intellij.openapi.util.Condition<? super com.intellij.openapi.actionSystem.AnAction> preselectActionCondition) {
    com.intellij.openapi.actionSystem.AnAction[] actions = actionGroup.getChildren(null);
    JList<com.intellij.openapi.actionSystem.AnAction> list = new JList<>(actions);
    return new ListPopup() {
      private boolean myDisposed;

      @Override public javax.swing.JComponent getContent() { return list; }
      @Override public boolean isDisposed() { return myDisposed; }
      @Override public void cancel() { dispose(); }
      @Override public void show(com.intellij.ui.awt.RelativePoint point) { }
      @Override public void dispose() {
        if (myDisposed) return;
        myDisposed = true;
        if (disposeCallback != null) disposeCallback.run();
      }
    };
  }
}
