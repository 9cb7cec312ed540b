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
  private java.beans.PropertyChangeSupport changeSupport;

  public Presentation() {}

  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }
  /**
   * Stores the text exactly as given, while the platform's setText(String) also takes a mnemonic
   * marked with '_' or '&' out of the text.
   */
  public void setText(String text) { String old = this.text; this.text = text; fire("text", old, text); }
  public String getDescription() { return description; }
  public void setDescription(String description) { String old = this.description; this.description = description; fire("description", old, description); }
  public Icon getIcon() { return icon; }
  /** Sets the text and the mnemonic from [text]; the mnemonic goes to the display mnemonic index. */
  public void setTextWithMnemonic(java.util.function.Supplier<com.intellij.openapi.util.text.TextWithMnemonic> text) {
    com.intellij.openapi.util.text.TextWithMnemonic value = text.get();
    setText(value.getText());
    displayedMnemonicIndex = value.getMnemonicIndex();
  }

  private int displayedMnemonicIndex = -1;

  public int getDisplayedMnemonicIndex() { return displayedMnemonicIndex; }

  public void setIcon(Icon icon) { Icon old = this.icon; this.icon = icon; fire("icon", old, icon); }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { boolean old = this.enabled; this.enabled = enabled; fire("enabled", old, enabled); }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { boolean old = this.visible; this.visible = visible; fire("visible", old, visible); }

  /** Tells [listener] of every later change of the text, description, icon, enabled or visible flag. */
  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    synchronized (this) {
      if (changeSupport == null) changeSupport = new java.beans.PropertyChangeSupport(this);
    }
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    if (changeSupport != null) changeSupport.removePropertyChangeListener(listener);
  }

  private void fire(String property, Object oldValue, Object newValue) {
    if (changeSupport != null) changeSupport.firePropertyChange(property, oldValue, newValue);
  }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  /**
   * Sets both flags without telling listeners, while the platform's version goes through
   * setEnabled and setVisible and so fires both changes.
   */
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public Object getClientProperty(Object key) { return clientProperties.get(key); }
  public void putClientProperty(Object key, Object value) {
    Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
    fire(key.toString(), old, value);
  }

  /**
   * Copies silently and leaves the mnemonic index as it was, while the platform's copyFrom fires a
   * change for each property it alters.
   */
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
