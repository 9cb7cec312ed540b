// Stand-in for the IDE platform: holds the look and feel in use.
package com.intellij.ide.ui;

import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;

public class LafManager {
  private static final LafManager INSTANCE = new LafManager();
  private UIThemeLookAndFeelInfo myCurrent;

  public static LafManager getInstance() {
    return INSTANCE;
  }

  public UIThemeLookAndFeelInfo getCurrentUIThemeLookAndFeel() {
    return myCurrent;
  }

  public void setCurrentLookAndFeel(UIThemeLookAndFeelInfo laf) {
    myCurrent = laf;
  }
}
