// Stand-in for the IDE platform: an icon with a form for an active and for an inactive window.
package com.intellij.openapi.ui.popup;

import javax.swing.Icon;

public class ActiveIcon {
  private final Icon myRegular;
  private final Icon myInactive;

  public ActiveIcon(Icon icon) {
    this(icon, icon);
  }

  public ActiveIcon(Icon regular, Icon inactive) {
    myRegular = regular;
    myInactive = inactive;
  }
}
