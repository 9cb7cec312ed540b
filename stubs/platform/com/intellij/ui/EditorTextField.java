// Stand-in for the IDE platform: a text field backed by an editor.
package com.intellij.ui;

import javax.swing.JPanel;

public class EditorTextField extends JPanel {
  public EditorTextField() {}
}
