package com.intellij.ide.licensing;

/** The markers of the current licence flow (none set: the checks run in full). */
public final class FlowGuard {
  private static final Marker[] NONE = new Marker[0];

  private FlowGuard() {
  }

  public static Marker[] markers() {
    return NONE;
  }
}
