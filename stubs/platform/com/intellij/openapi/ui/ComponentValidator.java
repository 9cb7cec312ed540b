// Stand-in for the IDE platform: shows validation results next to components; here the hint is a plain text pane
// handed to the caller, who places it.
package com.intellij.openapi.ui;

import javax.swing.JEditorPane;
import java.awt.Color;
import java.util.function.Consumer;

public class ComponentValidator {
  public static final Color ERROR_COLOR = new Color(0xE5, 0x39, 0x35);
  public static final Color WARNING_COLOR = new Color(0xE2, 0xA5, 0x3A);

  private java.util.function.Supplier<? extends ValidationInfo> myValidator;
  private ValidationInfo myValidationInfo;

  public ComponentValidator() {
  }

  public ComponentValidator(com.intellij.openapi.Disposable parentDisposable) {
  }

  public ComponentValidator withValidator(java.util.function.Supplier<? extends ValidationInfo> validator) {
    myValidator = validator;
    return this;
  }

  public ComponentValidator installOn(javax.swing.JComponent component) {
    component.putClientProperty(ComponentValidator.class, this);
    return this;
  }

  /** The validator installed on [component], if any. */
  public static java.util.Optional<ComponentValidator> getInstance(javax.swing.JComponent component) {
    return java.util.Optional.ofNullable((ComponentValidator)component.getClientProperty(ComponentValidator.class));
  }

  /** Runs the validator again and keeps its result. */
  public void revalidate() {
    myValidationInfo = myValidator == null ? null : myValidator.get();
  }

  public void updateInfo(ValidationInfo info) {
    myValidationInfo = info;
  }

  public ValidationInfo getValidationInfo() {
    return myValidationInfo;
  }

  /** Makes the hint for [info] (its message, coloured as an error or a warning) and gives it to [configurator]. */
  public static JEditorPane createPopupBuilder(ValidationInfo info, Consumer<? super JEditorPane> configurator) {
    JEditorPane hint = new JEditorPane("text/plain", info.message);
    hint.setEditable(false);
    hint.setForeground(info.warning ? WARNING_COLOR : ERROR_COLOR);
    if (configurator != null) configurator.accept(hint);
    return hint;
  }
}
