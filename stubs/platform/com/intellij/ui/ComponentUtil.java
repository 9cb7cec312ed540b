// Stand-in for the IDE platform: helpers for Swing components: their window, typed parents and typed client properties.
package com.intellij.ui;

import com.intellij.openapi.util.Key;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Window;

public final class ComponentUtil {
  private ComponentUtil() {
  }

  public static Window getWindow(Component component) {
    if (component == null) return null;
    return component instanceof Window ? (Window)component : SwingUtilities.getWindowAncestor(component);
  }

  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static <T> T getClientProperty(JComponent component, Key<T> key) {
    return (T)component.getClientProperty(key);
  }

  public static <T> void putClientProperty(JComponent component, Key<T> key, T value) {
    component.putClientProperty(key, value);
  }
}
