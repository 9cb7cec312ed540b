package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** The view of one licence of the licence dialog. */
public class y extends JPanel {
  private static final int[] FLAGS = new int[0];

  /** The view's flow flags (set: the ordinary path). */
  static int[] P() {
    return FLAGS;
  }
}
