// Stand-in for the IDE platform: a text area.
package com.intellij.ui.components;

import javax.swing.JTextArea;

public class JBTextArea extends JTextArea {
  public JBTextArea() {
  }

  public JBTextArea(String text) {
    super(text);
  }

  public JBTextArea(int rows, int columns) {
    super(rows, columns);
  }
}
