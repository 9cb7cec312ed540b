// Stand-in for the IDE platform: a panel showing a loading state over its content.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Only records the loading flag and text; no loading overlay is ever drawn.
 */
public class LoadingDecorator {
  private final JPanel panel = new JPanel(new BorderLayout());
  private String loadingText = "";
  private boolean loading;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    panel.add(content, BorderLayout.CENTER);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void setLoadingText(String text) {
    loadingText = text;
  }

  public String getLoadingText() {
    return loadingText;
  }

  public void startLoading(boolean takeSnapshot) {
    loading = true;
  }

  public void stopLoading() {
    loading = false;
  }

  public boolean isLoading() {
    return loading;
  }
}
