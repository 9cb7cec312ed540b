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

  public static java.awt.Dimension emptySize() {
    return new java.awt.Dimension(0, 0);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.create(0, 0, 0, 0);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return JBInsets.create(top, left, bottom, right);
  }

  /**
   * Returns the value unchanged here; the platform multiplies it by the current UI scale, so every
   * size here stays as at 100%.
   */
  public static int scale(int value) {
    return value;
  }

  public static JBInsets insetsLeft(int left) {
    return JBInsets.create(0, left, 0, 0);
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

    /**
     * Widths are used as given here, while the platform scales border widths and insets with the
     * UI.
     */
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

    /** [source] and [extra] drawn together, [extra] outside when [extraIsOutside]. */
    public static Border merge(Border source, Border extra, boolean extraIsOutside) {
      if (source == null) return extra;
      if (extra == null) return source;
      return extraIsOutside ? BorderFactory.createCompoundBorder(extra, source) : BorderFactory.createCompoundBorder(source, extra);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    /** A one-pixel line of [color] on all four sides. */
    public static Border customLine(Color color) {
      return customLine(color, 1, 1, 1, 1);
    }

    public static Border compound(Border outside, Border inside) {
      return new CompoundBorder(outside, inside);
    }
  }

  public static final class Panels {
    private Panels() {
    }

    /** A see-through panel with a border layout. */
    public static javax.swing.JPanel simplePanel() {
      javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
      panel.setOpaque(false);
      return panel;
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

  /**
   * Each value in these classes is fixed here; the platform reads such sizes and colours from the
   * current theme, so they follow a theme switch.
   */
  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class MainToolbar {
      private MainToolbar() {
      }

      public static final class Dropdown {
        private Dropdown() {
        }

        public static java.awt.Insets borderInsets() {
          return new java.awt.Insets(3, 8, 3, 8);
        }
      }

      public static final class Button {
        private Button() {
        }

        /** The corner diameter of a hovered main-toolbar button. */
        public static JBValue hoverArc() {
          return new JBValue(12f);
        }
      }
    }

    public static final class Label {
      private Label() {
      }

      /** The colour of disabled label text (a lighter grey on a selected row). */
      public static Color disabledForeground(boolean selected) {
        return selected ? new Color(0xC0C0C0) : Color.GRAY;
      }
    }

    public static final class Tooltip {
      private Tooltip() {
      }

      public static Color borderColor() {
        return new Color(0xADADAD);
      }
    }

    public static final class StatusBar {
      private StatusBar() {
      }

      public static final class Widget {
        private Widget() {
        }

        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class Focus {
      private Focus() {
      }

      /** The outline colour of a component in error, brighter while [active]. */
      public static Color errorColor(boolean active) {
        return active ? new Color(0xE53E4D) : new Color(0xEBBCBC);
      }

      /** The outline colour of a component with a warning, brighter while [active]. */
      public static Color warningColor(boolean active) {
        return active ? new Color(0xE2A53A) : new Color(0xFFD385);
      }
    }

    public static final class NewClassDialog {
      private NewClassDialog() {
      }

      public static Color bordersColor() {
        return new Color(0xC9C9C9);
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
