// Stand-in for the IDE platform: the result of validating an input: a message, the component it is about, and
// whether it is only a warning.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public final class ValidationInfo {
  public final String message;
  public final JComponent component;
  public boolean warning;
  /** Whether the dialog's OK button stays enabled while this info is shown. */
  public boolean okEnabled;

  public ValidationInfo(String message, JComponent component) {
    this.message = message;
    this.component = component;
  }

  public ValidationInfo(String message) {
    this(message, null);
  }

  public ValidationInfo withOKEnabled() {
    okEnabled = true;
    return this;
  }

  /** The same info, about [component]. */
  public ValidationInfo forComponent(JComponent component) {
    ValidationInfo info = new ValidationInfo(message, component);
    info.warning = warning;
    info.okEnabled = okEnabled;
    return info;
  }

  public ValidationInfo asWarning() {
    warning = true;
    return this;
  }

  @Override
  public String toString() {
    return (warning ? "warning: " : "error: ") + message;
  }
}
