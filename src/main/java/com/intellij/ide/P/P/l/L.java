package com.intellij.ide.P.P.l;

import javax.swing.JPanel;

/** The statistics panel of the licence dialog. */
public class L extends JPanel {
}
