// Stand-in for the IDE platform: what an action shows (text, description, icon) and whether it is enabled and visible.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.HashMap;
import java.util.Map;

public final class Presentation implements Cloneable {
  private String text;
  private String description;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;
  private Map<Object, Object> clientProperties = new HashMap<>();

  public Presentation() {}

  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { this.icon = icon; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public Object getClientProperty(Object key) { return clientProperties.get(key); }
  public void putClientProperty(Object key, Object value) {
    if (value == null) clientProperties.remove(key); else clientProperties.put(key, value);
  }

  public void copyFrom(Presentation other) {
    text = other.text; description = other.description; icon = other.icon;
    enabled = other.enabled; visible = other.visible;
    clientProperties = new HashMap<>(other.clientProperties);
  }

  @Override
  public Presentation clone() {
    Presentation copy = new Presentation();
    copy.copyFrom(this);
    return copy;
  }

  @Override
  public String toString() { return text + " (" + description + ")"; }
}
