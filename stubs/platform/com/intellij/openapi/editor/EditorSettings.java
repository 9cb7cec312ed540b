// Stand-in for the IDE platform: the settings of one editor.
package com.intellij.openapi.editor;

public class EditorSettings {
  private int myRightMargin = -1;

  public int getRightMargin() { return myRightMargin; }

  public void setRightMargin(int rightMargin) { myRightMargin = rightMargin; }
}
