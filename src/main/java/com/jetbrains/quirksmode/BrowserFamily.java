/*
 * Enumerates the four browser families, each with the display name that getName returns.
 */
package com.jetbrains.quirksmode;

import org.jetbrains.annotations.NonNls;

/**
 * Common browser family: IE, Mozilla...
 */
public enum BrowserFamily {
  IE("IE"), MOZILLA("Mozilla"), OPERA("Opera"), SAFARI("Safari");
  private final String myName;

  private BrowserFamily(@NonNls final String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
