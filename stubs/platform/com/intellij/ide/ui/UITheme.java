// Stand-in for the IDE platform: a UI theme, with the editor scheme it brings along.
package com.intellij.ide.ui;

public class UITheme {
  private final String editorSchemeId;

  public UITheme(String editorSchemeId) {
    this.editorSchemeId = editorSchemeId;
  }

  public String getEditorSchemeId() {
    return editorSchemeId;
  }
}
