// Stand-in for the IDE platform: where a group of path mappings comes from, with its icon and description.
package com.intellij.remote.ext;

import javax.swing.Icon;

public final class PathMappingType {
  private final Icon myIcon;
  private final String myTooltip;

  public PathMappingType(Icon icon, String tooltip) {
    myIcon = icon;
    myTooltip = tooltip;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public String getTooltip() {
    return myTooltip;
  }
}
