// Stand-in for the IDE platform: a look and feel that comes from a UI theme.
package com.intellij.ide.ui.laf;

public interface UIThemeLookAndFeelInfo {
  String getEditorSchemeId();
}
