// Stand-in for the IDE platform: the text a component shows when empty.
package com.intellij.util.ui;

public class StatusText {
  public static final com.intellij.ui.SimpleTextAttributes DEFAULT_ATTRIBUTES = com.intellij.ui.SimpleTextAttributes.GRAYED_ATTRIBUTES;

  private String text = "";
  private final java.util.List<String> secondaryText = new java.util.ArrayList<>();
  private final java.util.List<java.awt.event.ActionListener> listeners = new java.util.ArrayList<>();

  /** The text shown when a list or tree has nothing to show. */
  public static String getDefaultEmptyText() {
    return "Nothing to show";
  }

  /** Removes the text, the secondary text and the links. */
  public StatusText clear() {
    text = "";
    secondaryText.clear();
    listeners.clear();
    return this;
  }

  /** Adds a fragment to the text; with a [listener] the fragment is a link. */
  public StatusText appendText(String fragment, com.intellij.ui.SimpleTextAttributes attributes, java.awt.event.ActionListener listener) {
    text = text + fragment;
    if (listener != null) listeners.add(listener);
    return this;
  }

  /** Adds a fragment to the secondary (second line) text. */
  public StatusText appendSecondaryText(String fragment, com.intellij.ui.SimpleTextAttributes attributes, java.awt.event.ActionListener listener) {
    secondaryText.add(fragment);
    if (listener != null) listeners.add(listener);
    return this;
  }

  public String getSecondaryText() {
    return String.join("", secondaryText);
  }

  /** The link listeners, in the order their fragments were added. */
  public java.util.List<java.awt.event.ActionListener> getActionListeners() {
    return java.util.Collections.unmodifiableList(listeners);
  }

  public String getText() {
    return text;
  }

  public StatusText setText(String text) {
    this.text = text;
    return this;
  }
}
