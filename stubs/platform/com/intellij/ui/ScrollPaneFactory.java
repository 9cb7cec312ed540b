// Stand-in for the IDE platform: makes scroll panes.
package com.intellij.ui;

import java.awt.Component;
import javax.swing.JScrollPane;

public final class ScrollPaneFactory {
  private ScrollPaneFactory() {
  }

  public static JScrollPane createScrollPane(Component view) {
    return new JScrollPane(view);
  }
}
