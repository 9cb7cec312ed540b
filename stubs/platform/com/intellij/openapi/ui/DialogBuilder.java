// Stand-in for the IDE platform: assembles a dialog from a panel and shows it.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;

public class DialogBuilder {
  private String myTitle;
  private JComponent myCenterPanel;
  private String myErrorText;
  private boolean myOkActionEnabled = true;
  private final List<Disposable> myDisposables = new ArrayList<>();

  public void setTitle(String title) {
    myTitle = title;
  }

  public void setCenterPanel(JComponent panel) {
    myCenterPanel = panel;
  }

  /** Where the dialog's size is remembered (not kept here). */
  public void setDimensionServiceKey(String key) {
  }

  public void setPreferredFocusComponent(JComponent component) {
  }

  /** Disposed when the dialog closes. */
  public void addDisposable(Disposable disposable) {
    myDisposables.add(disposable);
  }

  public void setHelpId(String helpId) {
  }

  public void setOkActionEnabled(boolean enabled) {
    myOkActionEnabled = enabled;
  }

  public void setErrorText(String text, JComponent component) {
    myErrorText = text;
  }

  /** Shows the dialog; true when it is closed with OK. */
  public boolean showAndGet() {
    DialogWrapper dialog = new DialogWrapper(true) {
      {
        setTitle(myErrorText == null ? myTitle : myTitle + ": " + myErrorText);
        init();
      }

      @Override
      protected JComponent createCenterPanel() {
        return myCenterPanel;
      }
    };
    try {
      return dialog.showAndGet() && myOkActionEnabled;
    }
    finally {
      myDisposables.forEach(Disposer::dispose);
    }
  }
}
