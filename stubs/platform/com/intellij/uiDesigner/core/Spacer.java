// Stand-in for the IDE platform.
package com.intellij.uiDesigner.core;

/** Empty room in a designer form. */
public class Spacer extends javax.swing.JComponent {
}
