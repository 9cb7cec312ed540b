// Stand-in for the IDE platform: editor helpers (the editor font).
package com.intellij.openapi.editor.ex.util;

import javax.swing.UIManager;
import java.awt.Font;

public final class EditorUtil {
  private static Font ourEditorFont;

  private EditorUtil() {
  }

  /** The font editors use: a monospaced font of the label size; the same instance each time. */
  public static synchronized Font getEditorFont() {
    if (ourEditorFont == null) {
      Font label = UIManager.getFont("Label.font");
      ourEditorFont = new Font(Font.MONOSPACED, Font.PLAIN, label == null ? 13 : label.getSize());
    }
    return ourEditorFont;
  }
}
