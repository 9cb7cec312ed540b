// Stand-in for the IDE platform: a text field with icon extensions (buttons) before or after the text.
package com.intellij.ui.components.fields;

import com.intellij.ui.components.JBTextField;

import java.util.ArrayList;
import java.util.List;

public class ExtendableTextField extends JBTextField implements ExtendableTextComponent {
  /** Client property naming the field's look; set when the field gets extensions. */
  public static final String VARIANT = "extendable";

  private final List<Extension> myExtensions = new ArrayList<>();

  public ExtendableTextField() {
  }

  @Override
  public List<Extension> getExtensions() {
    return new ArrayList<>(myExtensions);
  }

  @Override
  public void setExtensions(List<? extends Extension> extensions) {
    myExtensions.clear();
    myExtensions.addAll(extensions);
    extensionsChanged();
  }

  @Override
  public void addExtension(Extension extension) {
    if (!myExtensions.contains(extension)) {
      myExtensions.add(extension);
      extensionsChanged();
    }
  }

  @Override
  public void removeExtension(Extension extension) {
    if (myExtensions.remove(extension)) extensionsChanged();
  }

  private void extensionsChanged() {
    putClientProperty("JTextField.variant", null);
    putClientProperty("JTextField.variant", VARIANT);
  }
}
