// Stand-in for the IDE platform: helpers of the default look and feel (the outline a component shows).
package com.intellij.ide.ui.laf.darcula;

import javax.swing.JComponent;

public final class DarculaUIUtil {
  private DarculaUIUtil() {
  }

  /** The outline a component asks for, given by its client property "JComponent.outline". */
  public enum Outline {
    error, warning, defaultButton, focus
  }

  /** The outline set on [component] ("error", "warning"...), or null when none or an unknown one is set. */
  public static Outline getOutline(JComponent component) {
    Object value = component.getClientProperty("JComponent.outline");
    if (value == null) return null;
    try {
      return Outline.valueOf(value.toString());
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }

  public static boolean isWarningOrError(Outline outline) {
    return outline == Outline.error || outline == Outline.warning;
  }
}
