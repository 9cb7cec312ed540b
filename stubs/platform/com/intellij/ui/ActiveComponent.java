// Stand-in for the IDE platform: a component shown in a popup's title that can be switched active.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);

  JComponent getComponent();

  /** An active component that ignores being switched; subclasses give the component. */
  abstract class Adapter implements ActiveComponent {
    @Override
    public void setActive(boolean active) {
    }
  }
}
