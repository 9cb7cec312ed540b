// Stand-in for the IDE platform: marks on components and editors that say how they are shown to remote clients.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;

import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  private static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";
  private static final String FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux";

  private RemoteTransferUIManager() {
  }

  /** Marks [component] as one that is shown to clients as a control model of its own rather than as pixels. */
  public static void setWellBeControlizable(JComponent component) {
    component.putClientProperty(WELL_BE_CONTROLIZABLE, Boolean.TRUE);
  }

  public static boolean isWellBeControlizable(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(WELL_BE_CONTROLIZABLE));
  }

  /** Keeps [component] drawn as pixels inside windows shown to clients. */
  public static void forbidBeControlizationInLux(JComponent component) {
    component.putClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX, Boolean.TRUE);
  }

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX));
  }

  /** Whether the editor's component is marked so. */
  public static boolean isBeControlizationForbiddenInLux(Editor editor) {
    return isBeControlizationForbiddenInLux(editor.getComponent());
  }
}
