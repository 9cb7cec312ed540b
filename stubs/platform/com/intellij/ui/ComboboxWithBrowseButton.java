// Stand-in for the IDE platform: a combo box with a "..." button next to it.
package com.intellij.ui;

import com.intellij.openapi.ui.ComponentWithBrowseButton;

import javax.swing.JComboBox;

public class ComboboxWithBrowseButton extends ComponentWithBrowseButton<JComboBox> {
  public ComboboxWithBrowseButton(JComboBox comboBox) {
    super(comboBox, null);
  }

  public JComboBox getComboBox() {
    return getChildComponent();
  }
}
