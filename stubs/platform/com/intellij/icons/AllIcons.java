// Stand-in for the IDE platform: the IDE's icons (blank icons here).
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  private static Icon blank() {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return 16;
      }

      @Override
      public int getIconHeight() {
        return 16;
      }
    };
  }

  public static final class Actions {
    public static final Icon Lightning = blank();
  }

  public static final class Nodes {
    public static final Icon PpLibFolder = blank();
  }

  public static final class FileTypes {
    public static final Icon JavaScript = blank();
    public static final Icon Json = blank();
  }

  public static final class CodeWithMe {
    public static final Icon CwmShared = blank();
  }

  public static final class General {
    public static final Icon ArrowDown = blank();
    public static final Icon BalloonInformation = blank();
  }

  public static final class Ide {
    public static final Icon External_link_arrow = blank();
  }
}
