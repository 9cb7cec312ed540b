package com.intellij.ide.codewithme;

/** Whether a sharing session is being joined now. */
public final class SessionFlag {
  private static volatile boolean value;

  private SessionFlag() {
  }

  public static boolean get() {
    return value;
  }

  public static void set(boolean newValue) {
    value = newValue;
  }
}
