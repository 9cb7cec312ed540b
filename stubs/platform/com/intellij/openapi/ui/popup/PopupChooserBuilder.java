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

  public JBPopup createPopup() {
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
      public void cancel() {
        dispose();
      }

      @Override
      public void dispose() {
        myDisposed = true;
      }
    };
  }
}
