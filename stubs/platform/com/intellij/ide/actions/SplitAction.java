// Stand-in for the IDE platform: the editor split action and the user-data key that forbids splitting a file's tab.
package com.intellij.ide.actions;

import com.intellij.openapi.util.Key;

public final class SplitAction {
  public static final Key<Boolean> FORBID_TAB_SPLIT = Key.create("FORBID_TAB_SPLIT");

  private SplitAction() {
  }
}
