// Stand-in for the IDE platform: the project tree tool window, which shows one pane at a time.
package com.intellij.ide.projectView.impl;

public class ProjectViewImpl {
  private String myCurrentViewId;

  /** Shows the pane with the given id. */
  public void changeView(String viewId) {
    myCurrentViewId = viewId;
  }

  public String getCurrentViewId() {
    return myCurrentViewId;
  }
}
