package com.intellij.ide.P;

// Missing from the first commit: written from what its callers use.
public class u {
  private static volatile u[] guards = new u[0];

  /** The shared flow guards (set: the ordinary path). */
  public static u[] l() {
    return guards;
  }

  /** Replaces the shared flow guards. */
  public static void l(u[] value) {
    guards = value;
  }

  /** Whether the guards are cleared (the unusual path). */
  public static boolean d() {
    return guards == null;
  }
}
