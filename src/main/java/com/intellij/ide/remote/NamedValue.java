package com.intellij.ide.remote;

/** A name with its value (an action of a notification and what it opens). */
public final class NamedValue {
  private final String name;
  private final String value;

  public NamedValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
