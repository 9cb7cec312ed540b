package com.jetbrains.beandump.api;

/** A named piece of extra information attached to a licence message. */
public final class ExtraInfo {
  private final String name;
  private final String value;

  public ExtraInfo(String name, String value) {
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
