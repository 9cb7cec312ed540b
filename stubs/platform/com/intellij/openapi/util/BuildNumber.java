// Stand-in for the IDE platform: a build number such as "241.1234" (product code prefix optional).
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String text;

  private BuildNumber(String text) {
    this.text = text;
  }

  public static BuildNumber fromString(String text) {
    int dash = text.indexOf('-');
    return new BuildNumber(dash >= 0 && !Character.isDigit(text.charAt(0)) ? text.substring(dash + 1) : text);
  }

  /** The number without the product code. */
  public String asString() {
    return text;
  }

  @Override
  public String toString() {
    return text;
  }
}
