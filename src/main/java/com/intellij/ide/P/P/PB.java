package com.intellij.ide.P.P;

import javax.swing.JPanel;

/** The body of the licence dialog for its controller. */
public class PB extends JPanel {
  private final com.intellij.ide.P.P.P.c controller;

  public PB(long key, com.intellij.ide.P.P.P.c controller) {
    this.controller = controller;
  }

  public com.intellij.ide.P.P.P.c getController() {
    return controller;
  }
}
