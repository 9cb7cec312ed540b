// Stand-in for the IDE platform: one pane (view) of the project tree.
package com.intellij.ide.projectView.impl;

public abstract class AbstractProjectViewPane {
  public abstract String getId();
}
