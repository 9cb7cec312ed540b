// Stand-in for the IDE platform: one value of the registry, as text, read as the type asked for.
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegistryValue {
  private final String key;
  private volatile String value;
  private final List<RegistryValueListener> listeners = new CopyOnWriteArrayList<>();

  RegistryValue(String key) {
    this.key = key;
    this.value = System.getProperty(key);
  }

  public String getKey() { return key; }

  /** The value as text; null when it is not set. */
  public String getValue() { return value; }

  public String asString() { return value == null ? "" : value; }

  public boolean asBoolean() { return value != null && Boolean.parseBoolean(value.trim()); }

  public int asInteger() {
    try {
      return value == null ? 0 : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The value as a colour written "r,g,b" or as a hex number; [defaultValue] when unset or unreadable. */
  public Color asColor(Color defaultValue) {
    if (value == null) return defaultValue;
    String text = value.trim();
    try {
      String[] parts = text.split(",");
      if (parts.length == 3) {
        return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
      }
      return new Color(Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16));
    }
    catch (IllegalArgumentException e) {
      return defaultValue;
    }
  }

  public void setValue(String newValue) {
    for (RegistryValueListener listener : listeners) listener.beforeValueChanged(this);
    value = newValue;
    for (RegistryValueListener listener : listeners) listener.afterValueChanged(this);
  }

  public void setValue(boolean newValue) { setValue(Boolean.toString(newValue)); }

  public void setValue(int newValue) { setValue(Integer.toString(newValue)); }

  /** Tells [listener] of each change until [parentDisposable] is disposed. */
  public void addListener(RegistryValueListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  @Override
  public String toString() { return key + "=" + asString(); }
}
