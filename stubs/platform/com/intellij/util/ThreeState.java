// Stand-in for the IDE platform: yes, no or not known.
package com.intellij.util;

public enum ThreeState {
  YES, NO, UNSURE;

  public static ThreeState fromBoolean(boolean value) {
    return value ? YES : NO;
  }
}
