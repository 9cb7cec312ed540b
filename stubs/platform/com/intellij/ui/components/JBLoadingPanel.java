// Stand-in for the IDE platform: a panel that shows "Loading..." over its content while loading.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.LayoutManager;

public class JBLoadingPanel extends JPanel {
  private final JLabel myLoadingLabel = new JLabel("Loading...");
  private volatile boolean myLoading;

  public JBLoadingPanel(LayoutManager manager, Disposable parent, int startDelayMs) {
    super(manager);
  }

  public void startLoading() {
    myLoading = true;
    add(myLoadingLabel, BorderLayout.CENTER);
  }

  public void stopLoading() {
    myLoading = false;
    remove(myLoadingLabel);
  }

  public boolean isLoading() {
    return myLoading;
  }
}
