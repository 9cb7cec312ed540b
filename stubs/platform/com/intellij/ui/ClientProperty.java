// Stand-in for the IDE platform: typed client properties of components.
package com.intellij.ui;

import com.intellij.openapi.util.Key;
import javax.swing.JComponent;

public final class ClientProperty {
  private ClientProperty() {}

  public static <T> void put(JComponent component, Key<T> key, T value) {
    component.putClientProperty(key, value);
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(JComponent component, Key<T> key) {
    return (T)component.getClientProperty(key);
  }
}
