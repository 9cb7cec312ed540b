// Stand-in for the IDE platform: builds a popup that lets the user choose an item of a list.
package com.intellij.openapi.ui.popup;

import javax.swing.JComponent;
import javax.swing.JList;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupChooserBuilder<T> {
  private final JList<T> myList;
  private String myTitle;
  private Runnable myItemChosenCallback;

  public PopupChooserBuilder(JList<T> list) {
    myList = list;
  }

  public PopupChooserBuilder<T> setTitle(String title) {
    myTitle = title;
    return this;
  }

  /** Runs when the user chooses an item (double-click). */
  public PopupChooserBuilder<T> setItemChoosenCallback(Runnable callback) {
    myItemChosenCallback = callback;
    return this;
  }

  private java.util.function.Consumer<? super T> myItemConsumer;
  private com.intellij.openapi.util.Computable<Boolean> myCancelCallback;
  private final java.util.List<JBPopupListener> myListeners = new java.util.ArrayList<>();
  private java.awt.Dimension myMinSize;

  /** Runs with the chosen item when the user chooses one (double-click). */
  public PopupChooserBuilder<T> setItemChosenCallback(java.util.function.Consumer<? super T> callback) {
    myItemConsumer = callback;
    return this;
  }

  /** Asked before the popup is cancelled; false keeps it open. */
  public PopupChooserBuilder<T> setCancelCallback(com.intellij.openapi.util.Computable<Boolean> callback) {
    myCancelCallback = callback;
    return this;
  }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) {
    myListeners.add(listener);
    return this;
  }

  private javax.swing.JScrollPane myScrollPane;
  private boolean myMovable = true;
  private boolean myResizable;
  private boolean myRequestFocus = true;
  private boolean myModalContext = true;
  private boolean myAutoselectOnMouseMove = true;
  private boolean myAutoSelectIfEmpty = true;
  private boolean myCancelOnClickOutside = true;

  public PopupChooserBuilder<T> setMovable(boolean movable) { myMovable = movable; return this; }

  public PopupChooserBuilder<T> setResizable(boolean resizable) { myResizable = resizable; return this; }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { myRequestFocus = requestFocus; return this; }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { myModalContext = modalContext; return this; }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean autoselect) { myAutoselectOnMouseMove = autoselect; return this; }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoselect) { myAutoSelectIfEmpty = autoselect; return this; }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancel) { myCancelOnClickOutside = cancel; return this; }

  /** Rows the list shows before it scrolls. */
  public PopupChooserBuilder<T> setVisibleRowCount(int count) {
    myList.setVisibleRowCount(count);
    return this;
  }

  public PopupChooserBuilder<T> setRenderer(javax.swing.ListCellRenderer<? super T> renderer) {
    myList.setCellRenderer(renderer);
    return this;
  }

  /** The list the user chooses in. */
  public JComponent getChooserComponent() {
    return myList;
  }

  /** The scroll pane around the list, made on first use. */
  public javax.swing.JScrollPane getScrollPane() {
    if (myScrollPane == null) myScrollPane = new javax.swing.JScrollPane(myList);
    return myScrollPane;
  }

  public PopupChooserBuilder<T> setMinSize(java.awt.Dimension size) {
    myMinSize = size;
    return this;
  }

  public JBPopup createPopup() {
    JBPopup popup = createListPopup();
    if (myItemConsumer != null) {
      myList.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2 && myList.getSelectedValue() != null) myItemConsumer.accept(myList.getSelectedValue());
        }
      });
    }
    return popup;
  }

  private JBPopup createListPopup() {
    if (myItemChosenCallback != null) {
      myList.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) myItemChosenCallback.run();
        }
      });
    }
    return new JBPopup() {
      private boolean myDisposed;

      @Override
      public JComponent getContent() {
        return myList;
      }

      @Override
      public boolean isDisposed() {
        return myDisposed;
      }

      @Override
      public void addListener(JBPopupListener listener) {
        myListeners.add(listener);
      }

      @Override
      public void cancel() {
        if (myDisposed || (myCancelCallback != null && !Boolean.TRUE.equals(myCancelCallback.compute()))) return;
        dispose();
        for (JBPopupListener listener : myListeners) listener.onClosed(new LightweightWindowEvent(this));
      }

      @Override
      public void dispose() {
        myDisposed = true;
      }
    };
  }
}
