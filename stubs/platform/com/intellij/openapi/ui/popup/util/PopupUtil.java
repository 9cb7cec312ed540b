// Stand-in for the IDE platform: popup helpers.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.JBPopup;

import javax.swing.JComponent;
import java.awt.Component;

public final class PopupUtil {
  /** Client property under which a popup's content component keeps its popup. */
  public static final String POPUP_KEY = "JBPopup";

  private PopupUtil() {
  }

  /** The popup whose content holds [component], or null when it is not inside a popup. */
  public static JBPopup getPopupContainerFor(Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (c instanceof JComponent && ((JComponent)c).getClientProperty(POPUP_KEY) instanceof JBPopup) {
        return (JBPopup)((JComponent)c).getClientProperty(POPUP_KEY);
      }
    }
    return null;
  }
}
