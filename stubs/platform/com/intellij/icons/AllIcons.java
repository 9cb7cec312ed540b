// Stand-in for the IDE platform: the IDE's icons (blank icons here).
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  /**
   * Each icon here paints nothing and reports 16 by 16 pixels. The platform's AllIcons fields hold
   * icons loaded from image resources, and those draw pictures of their own sizes.
   */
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
    public static final Icon Copy = blank();
    public static final Icon SetDefault = blank();
    public static final Icon Cancel = blank();
    public static final Icon Refresh = blank();
    public static final Icon MoveUp = blank();
    public static final Icon MoveDown = blank();
    public static final Icon Edit = blank();
    public static final Icon Search = blank();
  }

  public static final class Nodes {
    public static final Icon PpLibFolder = blank();
    public static final Icon Folder = blank();
    public static final Icon Function = blank();
  }

  public static final class FileTypes {
    public static final Icon JavaScript = blank();
    public static final Icon Json = blank();
  }

  public static final class Debugger {
    public static final Icon Value = blank();
    public static final Icon Db_array = blank();
    public static final Icon Db_primitive = blank();
    public static final Icon Db_verified_breakpoint = blank();
    public static final Icon Console = blank();
  }

  public static final class CodeWithMe {
    public static final Icon CwmShared = blank();
  }

  public static final class General {
    public static final Icon ArrowDown = blank();
    public static final Icon BalloonInformation = blank();
    public static final Icon BalloonError = blank();
    public static final Icon InspectionsOK = blank();
    public static final Icon Filter = blank();
    public static final Icon WarningDecorator = blank();
    public static final Icon LinkDropTriangle = blank();
    public static final Icon Add = blank();
    public static final Icon Remove = blank();
    public static final Icon OpenDisk = blank();
    public static final Icon Reset = blank();
    public static final Icon GearPlain = blank();
    public static final Icon Information = blank();
    public static final Icon ContextHelp = blank();
  }

  public static final class Modules {
    public static final Icon ResourcesRoot = blank();
    public static final Icon TestRoot = blank();
    public static final Icon ExcludeRoot = blank();
  }

  public static final class ToolbarDecorator {
    public static final Icon Import = blank();
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = blank();
    public static final Icon WebToolWindow = blank();
  }

  public static final class Webreferences {
    public static final Icon Server = blank();
  }

  public static final class Ide {
    public static final Icon External_link_arrow = blank();
    public static final Icon Readwrite = blank();
  }

  public static final class Icons {
    public static final class Ide {
      public static final Icon MenuArrow = blank();
    }
  }
}
