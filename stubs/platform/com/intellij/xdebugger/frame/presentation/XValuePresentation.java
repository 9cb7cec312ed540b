// Stand-in for the IDE platform: how a value is drawn in the debugger's variables view.
package com.intellij.xdebugger.frame.presentation;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public abstract class XValuePresentation {
  public abstract void renderValue(XValueTextRenderer renderer);

  public String getType() {
    return null;
  }

  public interface XValueTextRenderer {
    void renderValue(String value);

    void renderValue(String value, TextAttributesKey key);

    void renderComment(String comment);
  }
}
