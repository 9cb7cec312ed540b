// Stand-in for the IDE platform.
package com.intellij.ui.components;

public class JBLabel extends javax.swing.JLabel {
  public JBLabel() { }
  public JBLabel(String text) { super(text); }
  public JBLabel(javax.swing.Icon icon) { super(icon); }
  public JBLabel(String text, int horizontalAlignment) { super(text, horizontalAlignment); }
  public JBLabel setCopyable(boolean copyable) { return this; }
  public JBLabel setAllowAutoWrapping(boolean allow) { return this; }
}
