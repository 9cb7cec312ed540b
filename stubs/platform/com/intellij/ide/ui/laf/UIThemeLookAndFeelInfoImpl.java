// Stand-in for the IDE platform: the look-and-feel entry made from a UI theme.
package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.UITheme;

public class UIThemeLookAndFeelInfoImpl implements UIThemeLookAndFeelInfo {
  private final UITheme theme;

  public UIThemeLookAndFeelInfoImpl(UITheme theme) {
    this.theme = theme;
  }

  public UITheme getTheme() {
    return theme;
  }

  /** The editor scheme that goes with this theme, if it names one. */
  @Override
  public String getEditorSchemeId() {
    return theme.getEditorSchemeId();
  }
}
