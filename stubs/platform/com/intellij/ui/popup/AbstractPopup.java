// Stand-in for the IDE platform: the common popup window implementation.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.JBPopup;

import javax.swing.JComponent;

/**
 * Keeps the popup's content, cancel callback, OK handler and listeners, but opens no window:
 * cancelling only sets a disposed flag and tells the listeners, and the stretch flags and minimum
 * size it stores change nothing here.
 */
public class AbstractPopup implements JBPopup {
  private JComponent content;
  private boolean disposed;

  public AbstractPopup() {}

  public AbstractPopup(JComponent content) {
    this.content = content;
  }

  @Override
  public JComponent getContent() {
    return content;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  private String myCaption;
  private com.intellij.openapi.util.Computable<Boolean> myCancelCallback;
  private final java.util.List<com.intellij.openapi.ui.popup.JBPopupListener> myListeners = new java.util.ArrayList<>();
  private Runnable myOkHandler;
  private boolean myStretchToOwnerWidth;
  private boolean myStretchToOwnerHeight;
  private java.awt.Dimension myMinimumSize;

  /**
   * Sets the popup up over [component]: keeps its title, the callback asked before it is cancelled, its listeners,
   * and binds its keyboard actions to the content. Window placement, sizes and looks are not modelled here.
   */
  public AbstractPopup init(com.intellij.openapi.project.Project project, JComponent component, JComponent preferredFocusedComponent,
                            boolean requestFocus, boolean focusable, boolean movable, String dimensionServiceKey, boolean resizable,
                            String caption, com.intellij.openapi.util.Computable<Boolean> callback, boolean cancelOnClickOutside,
                            java.util.Set<? extends com.intellij.openapi.ui.popup.JBPopupListener> listeners, boolean useDimServiceForXYLocation,
                            com.intellij.ui.ActiveComponent commandButton, Object cancelButton, Object cancelOnMouseOutCallback,
                            boolean cancelOnWindow, com.intellij.openapi.ui.popup.ActiveIcon titleIcon, boolean cancelKeyEnabled,
                            boolean locateByContent, boolean placeWithinScreenBounds, java.awt.Dimension minSize, float alpha,
                            Object maskProvider, boolean inStack, boolean modalContext, java.awt.Component[] focusOwners,
                            String adText, int adTextAlignment, boolean headerAlwaysFocusable,
                            java.util.List<? extends com.intellij.openapi.util.Pair<java.awt.event.ActionListener, javax.swing.KeyStroke>> keyboardActions,
                            java.awt.Component settingsButtons, Object pinCallback, boolean mayBeParent, boolean showShadow,
                            boolean showBorder, java.awt.Color borderColor, boolean cancelOnWindowDeactivation, Object keyEventHandler) {
    content = component;
    myCaption = caption;
    myCancelCallback = callback;
    myMinimumSize = minSize;
    if (listeners != null) myListeners.addAll(listeners);
    if (keyboardActions != null && component != null) {
      for (com.intellij.openapi.util.Pair<java.awt.event.ActionListener, javax.swing.KeyStroke> action : keyboardActions) {
        component.registerKeyboardAction(action.getFirst(), action.getSecond(), JComponent.WHEN_IN_FOCUSED_WINDOW);
      }
    }
    return this;
  }

  /** Closes the popup if its cancel callback allows, telling the listeners. */
  @Override
  public void cancel(java.awt.event.InputEvent e) {
    if (disposed || (myCancelCallback != null && !Boolean.TRUE.equals(myCancelCallback.compute()))) return;
    dispose();
    for (com.intellij.openapi.ui.popup.JBPopupListener listener : myListeners) {
      // Every listener is told the close was not OK, even after closeOk, unlike the platform's
      // popup, where closing through closeOk marks the event as OK.
      listener.onClosed(new com.intellij.openapi.ui.popup.LightweightWindowEvent(this, false));
    }
  }

  /** Runs the OK handler, then closes the popup. */
  public void closeOk(java.awt.event.InputEvent e) {
    if (myOkHandler != null) myOkHandler.run();
    cancel(e);
  }

  public void setOkHandler(Runnable okHandler) {
    myOkHandler = okHandler;
  }

  @Override
  public void addListener(com.intellij.openapi.ui.popup.JBPopupListener listener) {
    myListeners.add(listener);
  }

  @Override
  public void setCaption(String caption) {
    myCaption = caption;
  }

  public void setStretchToOwnerWidth(boolean stretch) {
    myStretchToOwnerWidth = stretch;
  }

  public void setStretchToOwnerHeight(boolean stretch) {
    myStretchToOwnerHeight = stretch;
  }

  public void setMinimumSize(java.awt.Dimension size) {
    myMinimumSize = size;
  }

  @Override
  public void dispose() {
    disposed = true;
  }
}
