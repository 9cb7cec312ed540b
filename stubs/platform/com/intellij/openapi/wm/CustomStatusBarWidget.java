// Stand-in for the IDE platform: a status bar widget that is a component of its own.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface CustomStatusBarWidget extends StatusBarWidget {
  JComponent getComponent();
}
