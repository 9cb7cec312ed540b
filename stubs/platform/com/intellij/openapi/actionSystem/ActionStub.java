// Stand-in for the IDE platform: a registered action whose class is not loaded yet.
package com.intellij.openapi.actionSystem;

public class ActionStub extends AnAction {
  private final String myClassName;
  private final String myId;

  public ActionStub(String className, String id) {
    myClassName = className;
    myId = id;
  }

  public String getClassName() {
    return myClassName;
  }

  public String getId() {
    return myId;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
