// Stand-in for the IDE platform: a popup listing choices (such as the actions of a group).
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface ListPopup extends JBPopup {
  /** Shows the popup at the point; this stand-in shows no window and keeps the place. */
  void show(RelativePoint point);
}
