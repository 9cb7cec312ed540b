package com.intellij.ide.codewithme.status;

/**
 * A typed key of a session model's values; the static switches are the licence flow's own
 * conditions (fixed here so that the code takes its ordinary path).
 */
public final class Capabilities<T> {
  private final String name;

  public Capabilities(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public static boolean isActive() {
    return true;
  }

  public static boolean enabled() {
    return true;
  }

  public static boolean disabled() {
    return false;
  }

  public static boolean isEnabled() {
    return true;
  }

  public static boolean isFlagSet() {
    return false;
  }

  public static boolean isOverridden() {
    return false;
  }

  @Override
  public String toString() {
    return name;
  }
}
