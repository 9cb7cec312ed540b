package com.intellij.ide.codewithme.status;

/** The status handler's flow conditions (fixed here so that the code takes its ordinary path). */
public final class ControlFlags {
  private ControlFlags() {
  }

  public static boolean isEnabled() {
    return true;
  }

  public static boolean isActive() {
    return true;
  }
}
