// Stand-in for the IDE platform.
package com.intellij.ui.components;

public class JBLabel extends javax.swing.JLabel {
  public JBLabel() { }
  public JBLabel(String text) { super(text); }
  public JBLabel(javax.swing.Icon icon) { super(icon); }
  public JBLabel(String text, int horizontalAlignment) { super(text, horizontalAlignment); }
  public JBLabel setCopyable(boolean copyable) { return this; }
  private javax.swing.JComponent myAnchor;
  /** The component whose width this label lines up with (its preferred width follows the anchor's). */
  public javax.swing.JComponent getAnchor() { return myAnchor; }
  public void setAnchor(javax.swing.JComponent anchor) { myAnchor = anchor; }
  @Override public java.awt.Dimension getPreferredSize() {
    java.awt.Dimension size = super.getPreferredSize();
    return myAnchor == null || myAnchor == this ? size : new java.awt.Dimension(myAnchor.getPreferredSize().width, size.height);
  }
  public JBLabel setAllowAutoWrapping(boolean allow) { return this; }
}
