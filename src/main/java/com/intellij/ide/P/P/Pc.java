package com.intellij.ide.P.P;

/** Keeps the licence dialog's settings for its parts. */
public class Pc implements g {
  private final y settings;

  public Pc(y settings, long key) {
    this.settings = settings;
  }

  public y getSettings() {
    return settings;
  }
}
