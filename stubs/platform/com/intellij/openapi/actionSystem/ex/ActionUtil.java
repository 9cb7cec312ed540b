// Stand-in for the IDE platform: helpers around actions (the actions a component carries).
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActionUtil {
  /** Client property under which a component keeps the actions registered on it with their shortcuts. */
  public static final String ACTIONS_KEY = "AnAction.shortcutSet";

  private ActionUtil() {
  }

  /** The actions registered on [component] (see AnAction.registerCustomShortcutSet), in registration order. */
  @SuppressWarnings("unchecked")
  public static List<AnAction> getActions(JComponent component) {
    Object value = component.getClientProperty(ACTIONS_KEY);
    return value instanceof List ? Collections.unmodifiableList(new ArrayList<>((List<AnAction>)value)) : Collections.emptyList();
  }
}
