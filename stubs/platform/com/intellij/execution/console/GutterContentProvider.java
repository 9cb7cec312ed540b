// Stand-in for the IDE platform: what a console shows in its gutter beside each printed line.
package com.intellij.execution.console;

import com.intellij.openapi.editor.Editor;

public abstract class GutterContentProvider {
  public void beforeUiComponentUpdate(Editor editor) {
  }

  public void documentCleared(Editor editor) {
  }

  public String getText(int line, Editor editor) {
    return null;
  }

  public String getToolTip(int line, Editor editor) {
    return null;
  }

  public boolean hasText() {
    return false;
  }
}
