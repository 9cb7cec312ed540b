// Stand-in for the IDE platform: told when the user edits something in a watched component.
package com.intellij.ui;

public interface UserActivityListener {
  void stateChanged();
}
