// Stand-in for the IDE platform: the panel around a tool window's contents (its header and the contents).
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public abstract class InternalDecorator extends JPanel {
  protected InternalDecorator() {
    super(new BorderLayout());
  }
}
