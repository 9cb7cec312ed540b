// Stand-in for the IDE platform: sizes, borders, fonts and theme colors (no scaling here).
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int value) {
    return value;
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int all) {
      return empty(all, all, all, all);
    }

    public static Border empty(int topAndBottom, int leftAndRight) {
      return empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(Insets insets) {
      Insets i = insets instanceof JBInsets ? ((JBInsets)insets).getUnscaled() : insets;
      return empty(i.top, i.left, i.bottom, i.right);
    }

    public static Border emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) {
      return new CompoundBorder(outside, inside);
    }
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont label() {
      return JBFont.regular();
    }

    public static JBFont smallFont() {
      return JBFont.small();
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class Tooltip {
      private Tooltip() {
      }

      public static Color borderColor() {
        return new Color(0xADADAD);
      }
    }

    public static final class Validator {
      private Validator() {
      }

      public static Color warningBackgroundColor() {
        return new Color(0xFFF8E3);
      }
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static Color getSeparatorColor() {
        return Color.GRAY;
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static Color getSeparatorColor() {
          return Color.GRAY;
        }
      }
    }
  }
}
