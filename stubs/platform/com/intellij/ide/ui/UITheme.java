// Stand-in for the IDE platform: a UI theme, light or dark, with the editor scheme it brings along.
package com.intellij.ide.ui;

public class UITheme {
  private final String editorSchemeId;
  private final boolean dark;

  public UITheme(String editorSchemeId, boolean dark) {
    this.editorSchemeId = editorSchemeId;
    this.dark = dark;
  }

  public String getEditorSchemeId() {
    return editorSchemeId;
  }

  public boolean isDark() {
    return dark;
  }
}
