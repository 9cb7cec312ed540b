// Stand-in for the IDE platform: an embedded browser; here only the panel it is shown in.
package com.intellij.ui.jcef;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JBCefBrowser {
  private final MyPanel myComponent = new MyPanel();

  public JComponent getComponent() {
    return myComponent;
  }

  /** The Swing panel that holds the browser's view. */
  public static class MyPanel extends JPanel {
  }
}
