// Stand-in for the IDE platform: a search field: a panel holding the text field typed into.
package com.intellij.ui;

import com.intellij.ui.components.JBTextField;
import java.awt.BorderLayout;
import javax.swing.JPanel;

public class SearchTextField extends JPanel {
  private final JBTextField myTextField = new JBTextField();

  public SearchTextField() {
    super(new BorderLayout());
    add(myTextField, BorderLayout.CENTER);
  }

  public JBTextField getTextEditor() {
    return myTextField;
  }

  public String getText() {
    return myTextField.getText();
  }

  public void setText(String text) {
    myTextField.setText(text);
  }
}
