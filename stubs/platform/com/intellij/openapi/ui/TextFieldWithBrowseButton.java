// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

/** A text field with a "..." button next to it. */
public class TextFieldWithBrowseButton extends JPanel implements com.intellij.ui.TextAccessor {
  private final JTextField myField = new JTextField();
  private final JButton myButton = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    add(myButton, BorderLayout.EAST);
  }

  public JTextField getTextField() { return myField; }
  public JTextField getChildComponent() { return myField; }
  @Override public String getText() { return myField.getText(); }
  @Override public void setText(String text) { myField.setText(text); }
  public void setEditable(boolean editable) { myField.setEditable(editable); }
  /** Told when the button is pressed. */
  public void addActionListener(ActionListener listener) { myButton.addActionListener(listener); }
  /** The "..." button picks a file for the field through the listener. */
  public void addBrowseFolderListener(TextBrowseFolderListener listener) {
    listener.setOwnerComponent(this);
    addActionListener(listener);
  }

  public JButton getButton() { return myButton; }

  /** A field without path completion (for paths that are not local). */
  public static class NoPathCompletion extends TextFieldWithBrowseButton {
  }

  public void addBrowseFolderListener(String title, String description, com.intellij.openapi.project.Project project, Object descriptor) { }
}
