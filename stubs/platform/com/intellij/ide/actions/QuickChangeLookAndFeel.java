// Stand-in for the IDE platform: switching the look and feel from an action.
package com.intellij.ide.actions;

import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;

public final class QuickChangeLookAndFeel {
  private QuickChangeLookAndFeel() {
  }

  /** Makes [laf] the current look and feel; there is no Swing UI to repaint in the stand-in. */
  public static void switchLafAndUpdateUI(LafManager lafManager, UIThemeLookAndFeelInfo laf, boolean async, boolean force, boolean lockEditorScheme) {
    lafManager.setCurrentLookAndFeel(laf);
  }
}
