// Stand-in for the IDE platform.
package com.intellij.ui.components;

/**
 * Adds nothing to the Swing radio button.
 */
public class JBRadioButton extends javax.swing.JRadioButton {
  public JBRadioButton() { }
  public JBRadioButton(String text) { super(text); }
  public JBRadioButton(String text, boolean selected) { super(text, selected); }
}
