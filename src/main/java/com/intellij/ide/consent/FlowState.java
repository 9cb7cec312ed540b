package com.intellij.ide.consent;

/** The strings of the current consent flow (none here). */
final class FlowState {
  private static final String[] NONE = new String[0];

  private FlowState() {
  }

  static String[] current() {
    return NONE;
  }
}
