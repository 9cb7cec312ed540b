// Stand-in for the IDE platform: a key or mouse combination bound to an action.
package com.intellij.openapi.actionSystem;

public abstract class Shortcut {
  public abstract boolean isKeyboard();
}
