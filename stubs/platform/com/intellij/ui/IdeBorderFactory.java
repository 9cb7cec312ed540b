// Stand-in for the IDE platform: the borders forms are made with.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class IdeBorderFactory {
  private IdeBorderFactory() {
  }

  /** Titled borders of form designer panels, small and indented. */
  public static final class PlainSmallWithIndent {
    private PlainSmallWithIndent() {
    }

    public static TitledBorder createTitledBorder(Border border, String title, int justification, int position, Font font, Color color) {
      return BorderFactory.createTitledBorder(border, title, justification, position, font, color);
    }
  }
}
